/*
 * Each reduction runs keepValues first. A rule number that opens a declaration then hands the name
 * to scriptStatementHandler, taking it from a fixed depth below valueTop, and the six closing
 * rules leave the current scope through the symbol table. Unlisted rules do nothing in this pass.
 */
package unnamed;

import java.util.Vector;

/**
*	First pass over a page's script (mode 0): declares the Subs, Functions, Classes,
*	Properties, Consts, Dim'd names and parameters, so later passes find them wherever they
*	are used.
*/
public class ScriptGenerator extends VbScriptParser {

public ScriptGenerator(Vector tokenStream,CodeGenerator generator) {
	super(tokenStream, generator);
}

protected void reduce(int ruleNumber, Setting[] valueStack, int valueTop) {
	keepValues(ruleNumber, valueStack, valueTop);
	switch (ruleNumber) {
		case 47:
			// Flags the symbol that resolve returns as passed by reference; nothing else about
			// that symbol changes here.
			engine.symbolTable.resolve(valueStack[valueTop].name).byRef = true;
			break;
		case 90:
			// Rules 90 and 91 are the ones that load a name in the third pass; here they declare
			// it, and the parser's inParameterList flag goes along with the name.
			scriptStatementHandler.declareParameter(valueStack[valueTop].name, inParameterList);
			break;
		case 91:
			scriptStatementHandler.declareParameter(valueStack[valueTop - 2].name, inParameterList);
			break;
		case 137:
		case 140:
			scriptStatementHandler.markVariableName(valueStack[valueTop].name);
			break;
		case 138:
		case 141:
			scriptStatementHandler.markVariableName(valueStack[valueTop - 2].name);
			break;
		case 139:
		case 142:
			scriptStatementHandler.markVariableName(valueStack[valueTop - 3].name);
			break;
		case 152:
		case 153:
			scriptStatementHandler.markConstantName(valueStack[valueTop - 2].name);
			break;
		case 216:
		case 217:
		case 218:
			scriptStatementHandler.declareFunction(valueStack[valueTop].name, true);
			break;
		case 229:
		case 230:
		case 231:
			scriptStatementHandler.declareFunction(valueStack[valueTop].name, false);
			break;
		case 249:
		case 250:
			scriptStatementHandler.markClassName(valueStack[valueTop - 1].name);
			break;
		case 264:
			scriptStatementHandler.declareProperty(valueStack[valueTop].name, getToken);
			break;
		case 266:
			scriptStatementHandler.declareProperty(valueStack[valueTop].name, letToken);
			break;
		case 269:
			scriptStatementHandler.declareProperty(valueStack[valueTop].name, setToken);
			break;
		case 210:
		case 223:
		case 251:
		case 265:
		case 268:
		case 271:
			// These exits must pair with the scope-opening declarations above, and FormGenerator
			// exits on the same rule numbers.
			engine.symbolTable.exitScope();
			break;
		default: break;
	}
}

}
