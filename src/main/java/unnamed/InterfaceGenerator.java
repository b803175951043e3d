package unnamed;

import java.util.Vector;

/**
*	Fourth pass over a page's script (mode 3): evaluates the expressions again with every name
*	declared, so the types inferred by the third pass reach the uses that came before them.
*/
public class InterfaceGenerator extends ClassGenerator {

public InterfaceGenerator(Vector tokenStream,CodeGenerator generator) {
	super(tokenStream, generator);
}

protected void load(String name) {
	scriptStatementHandler.emitSymbolLoad(name, inParameterList);
}

protected void read(Setting setting) {
	scriptCallTranslator.readTypedVariable(setting);
}

}
