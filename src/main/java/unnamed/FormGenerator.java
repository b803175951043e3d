/*
 * Each reduction runs keepValues but not countArguments, then checks names against what the first
 * pass declared. checkSubroutine, checkDefined and checkProperty fire on the same rule numbers
 * where ScriptGenerator declared those names, and name uses and assignments get checkImplicitType.
 */
package unnamed;

import java.util.Vector;

/**
*	Second pass over a page's script (mode 1): enters the scopes the first pass declared and
*	declares the names that page-level code uses without a Dim.
*/
public class FormGenerator extends VbScriptParser {

public FormGenerator(Vector tokenStream,CodeGenerator generator) {
	super(tokenStream, generator);
}

protected void reduce(int ruleNumber, Setting[] valueStack, int valueTop) {
	keepValues(ruleNumber, valueStack, valueTop);
	switch (ruleNumber) {
		case 90:
		case 164:
			scriptStatementHandler.checkImplicitType(valueStack[valueTop].name);
			break;
		case 91:
		case 119:
		case 125:
		case 166:
			scriptStatementHandler.checkImplicitType(valueStack[valueTop - 2].name);
			break;
		case 216:
		case 217:
		case 218:
			scriptStatementHandler.checkSubroutine(valueStack[valueTop].name, true);
			break;
		case 229:
		case 230:
		case 231:
			scriptStatementHandler.checkSubroutine(valueStack[valueTop].name, false);
			break;
		case 249:
		case 250:
			scriptStatementHandler.checkDefined(valueStack[valueTop - 1].name);
			break;
		case 264:
			scriptStatementHandler.checkProperty(valueStack[valueTop].name, getToken);
			break;
		case 266:
			scriptStatementHandler.checkProperty(valueStack[valueTop].name, letToken);
			break;
		case 269:
			scriptStatementHandler.checkProperty(valueStack[valueTop].name, setToken);
			break;
		case 210:
		case 223:
		case 251:
		case 265:
		case 268:
		case 271:
			// These are the same six rules on which the first pass exits scope, so the scope
			// nesting seen here matches the one the declarations were made in.
			engine.symbolTable.exitScope();
			break;
		default: break;
	}
}

}
