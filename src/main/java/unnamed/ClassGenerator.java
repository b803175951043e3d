package unnamed;

import java.util.Vector;

/**
*	Third pass over a page's script (mode 2): evaluates the expressions and declares the names
*	that procedures use without a Dim, and the arrays.
*/
public class ClassGenerator extends FormGenerator {

public ClassGenerator(Vector tokenStream,CodeGenerator grammar) {
	super(tokenStream, grammar);
}

protected void reduce(int ruleNumber, Setting[] valueStack, int valueTop) {
	keepValues(ruleNumber, valueStack, valueTop);
	countArguments(ruleNumber, valueStack, valueTop);
	switch (ruleNumber) {
		case 90:
		case 164:
			load(valueStack[valueTop].name);
			break;
		case 91:
		case 166:
			load(valueStack[valueTop - 2].name);
			break;
		case 138:
		case 141:
			directiveHandler.declareArrayVariable(valueStack[valueTop - 2], true);
			break;
		case 139:
		case 142:
			directiveHandler.declareArrayVariable(valueStack[valueTop - 3], true);
			break;
		case 143:
		case 144:
		case 145:
		case 146:
			directiveHandler.declareArrayVariable(valueStack[valueTop - 3], false);
			break;
		default:
			enterScopes(ruleNumber, valueStack, valueTop);
			break;
	}
}

/**
 * Loads a name in an expression, declaring it when it is not known yet.
 */
protected void load(String name) {
	directiveHandler.emitIdentifier(name, declarationFlag);
}

}
