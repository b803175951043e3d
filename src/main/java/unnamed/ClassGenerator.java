/*
 * Each grammar reduction first goes through keepValues and countArguments. The rule number then
 * picks one inference or emission step on the shared helpers, taking its operand from a fixed
 * depth below valueTop. Rules that no case lists fall to evaluate and then enterBlocks. Names in
 * expressions and objects before a member go through the overridable load and read, which
 * InterfaceGenerator replaces with emitSymbolLoad and readTypedVariable.
 */
package unnamed;

import java.util.Vector;

/**
*	Third pass over a page's script (mode 2): evaluates the expressions, declares the names that
*	procedures use without a Dim, and infers the types of variables, arrays, constants and
*	parameters.
*/
public class ClassGenerator extends VbScriptParser {

public ClassGenerator(Vector tokenStream,CodeGenerator generator) {
	super(tokenStream, generator);
}

protected void reduce(int ruleNumber, Setting[] valueStack, int valueTop) {
	// Both calls run for every rule, listed or not, so the value and argument bookkeeping stays in
	// step even for rules that end in the default branch.
	keepValues(ruleNumber, valueStack, valueTop);
	countArguments(ruleNumber, valueStack, valueTop);
	switch (ruleNumber) {
		case 52:
			operatorEmitter.emitComparison('>');
			break;
		case 53:
			operatorEmitter.emitComparison('<');
			break;
		case 55:
			operatorEmitter.emitComparison('=');
			break;
		case 58:
			operatorEmitter.emitComparison('N');
			break;
		case 59:
			operatorEmitter.emitComparison('L');
			break;
		case 60:
			operatorEmitter.emitComparison('G');
			break;
		case 87:
		case 112:
		case 126:
			// valueTop indexes the rule's last symbol, and an offset of k picks the symbol k
			// places before it: these three rules hand over their last symbol, while 88 and 89
			// reach two places and one place back.
			scriptCallTranslator.inferMember(valueStack[valueTop]);
			break;
		case 88:
			scriptCallTranslator.inferMember(valueStack[valueTop - 2]);
			break;
		case 89:
			scriptCallTranslator.inferMember(valueStack[valueTop - 1]);
			break;
		case 90:
		case 164:
			// Going through load rather than the handler lets a subclass change how a name in an
			// expression is resolved, with no change to this switch.
			load(valueStack[valueTop].name);
			break;
		case 91:
			load(valueStack[valueTop - 2].name);
			break;
		case 92:
			statementWriter.inferFunctionCall(valueStack[valueTop - 1].name, false);
			break;
		case 95:
		case 96:
			statementWriter.inferCallArguments(valueStack[valueTop - 2].name);
			break;
		case 101:
		case 110:
			statementWriter.inferCallArguments(valueStack[valueTop - 1].name);
			break;
		case 97:
		case 98:
			scriptCallTranslator.inferCallWithParentheses(valueStack[valueTop - 2]);
			break;
		case 107:
			scriptCallTranslator.inferCallWithParentheses(valueStack[valueTop - 1]);
			break;
		case 104:
			scriptCallTranslator.inferCallWithArguments(valueStack[valueTop - 1]);
			break;
		case 111:
			read(valueStack[valueTop]);
			break;
		case 117:
			scriptCallTranslator.inferAssignMember(valueStack[valueTop - 2], true);
			break;
		case 122:
			scriptCallTranslator.inferAssignMember(valueStack[valueTop - 2], false);
			break;
		case 118:
			scriptCallTranslator.inferAssignIndexedMember(valueStack[valueTop - 3], true);
			break;
		case 123:
			scriptCallTranslator.inferAssignIndexedMember(valueStack[valueTop - 3], false);
			break;
		case 119:
			statementWriter.inferAssignment(valueStack[valueTop - 2], true);
			break;
		case 125:
			statementWriter.inferAssignment(valueStack[valueTop - 2], false);
			break;
		case 121:
		case 124:
			scriptStatementHandler.declareVariable(valueStack[valueTop - 3].name);
			break;
		case 138:
		case 141:
			scriptStatementHandler.declareArrayVariable(valueStack[valueTop - 2], true);
			break;
		case 139:
		case 142:
			scriptStatementHandler.declareArrayVariable(valueStack[valueTop - 3], true);
			break;
		case 143:
		case 144:
		case 145:
		case 146:
			scriptStatementHandler.declareArrayVariable(valueStack[valueTop - 3], false);
			break;
		case 152:
		case 153:
			scriptStatementHandler.assignFromStack(valueStack[valueTop - 2]);
			break;
		case 160:
			statementWriter.inferForCounterType(valueStack[valueTop - 1].name);
			break;
		case 161:
			statementWriter.inferForStepCounterType(valueStack[valueTop - 3].name);
			break;
		case 166:
			load(valueStack[valueTop - 2].name);
			// The same symbol, two places below the top, is first loaded and then has its type
			// inferred.
			statementWriter.inferVariableType(valueStack[valueTop - 2].name);
			break;
		case 131:
			// pushWith and popWith bracket a With block, so a leading-dot member binds to the
			// innermost open object.
			scriptCallTranslator.pushWith();
			break;
		case 132:
			scriptCallTranslator.popWith();
			break;
		default:
			// Only rules no case names reach here, so a listed rule is never evaluated or checked
			// for a block opening in this pass.
			evaluate(ruleNumber, valueStack, valueTop);
			enterBlocks(ruleNumber, valueStack, valueTop);
			break;
	}
}

/**
 * Loads a name in an expression, declaring it when it is not known yet.
 */
protected void load(String name) {
	scriptStatementHandler.emitIdentifier(name, inParameterList);
}

/**
 * Reads the object in front of a member access.
 */
protected void read(Setting setting) {
	scriptCallTranslator.readVariable(setting);
}

}
