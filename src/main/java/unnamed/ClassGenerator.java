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
	keepValues(ruleNumber, valueStack, valueTop);
	countArguments(ruleNumber, valueStack, valueTop);
	switch (ruleNumber) {
		case 52:
			outputHandler.emitComparison('>');
			break;
		case 53:
			outputHandler.emitComparison('<');
			break;
		case 55:
			outputHandler.emitComparison('=');
			break;
		case 58:
			outputHandler.emitComparison('N');
			break;
		case 59:
			outputHandler.emitComparison('L');
			break;
		case 60:
			outputHandler.emitComparison('G');
			break;
		case 87:
		case 112:
		case 126:
			controlHandler.inferMember(valueStack[valueTop]);
			break;
		case 88:
			controlHandler.inferMember(valueStack[valueTop - 2]);
			break;
		case 89:
			controlHandler.inferMember(valueStack[valueTop - 1]);
			break;
		case 90:
		case 164:
			load(valueStack[valueTop].name);
			break;
		case 91:
			load(valueStack[valueTop - 2].name);
			break;
		case 92:
			formHandler.writeMemberCall(valueStack[valueTop - 1].name, false);
			break;
		case 95:
		case 96:
			formHandler.writeArgsByRef(valueStack[valueTop - 2].name);
			break;
		case 101:
		case 110:
			formHandler.writeArgsByRef(valueStack[valueTop - 1].name);
			break;
		case 97:
		case 98:
			controlHandler.inferCallWithParentheses(valueStack[valueTop - 2]);
			break;
		case 107:
			controlHandler.inferCallWithParentheses(valueStack[valueTop - 1]);
			break;
		case 104:
			controlHandler.inferCallStatement(valueStack[valueTop - 1]);
			break;
		case 111:
			read(valueStack[valueTop]);
			break;
		case 117:
			controlHandler.inferAssignMember(valueStack[valueTop - 2], true);
			break;
		case 122:
			controlHandler.inferAssignMember(valueStack[valueTop - 2], false);
			break;
		case 118:
			controlHandler.inferAssignIndexedMember(valueStack[valueTop - 3], true);
			break;
		case 123:
			controlHandler.inferAssignIndexedMember(valueStack[valueTop - 3], false);
			break;
		case 119:
			formHandler.setVariable(valueStack[valueTop - 2], true);
			break;
		case 125:
			formHandler.setVariable(valueStack[valueTop - 2], false);
			break;
		case 121:
		case 124:
			directiveHandler.declareVariable(valueStack[valueTop - 3].name);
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
		case 152:
		case 153:
			directiveHandler.assignFromStack(valueStack[valueTop - 2]);
			break;
		case 160:
			formHandler.setArithmeticResultType(valueStack[valueTop - 1].name);
			break;
		case 161:
			formHandler.setCompareResultType(valueStack[valueTop - 3].name);
			break;
		case 166:
			load(valueStack[valueTop - 2].name);
			formHandler.inferVariableType(valueStack[valueTop - 2].name);
			break;
		case 131:
			controlHandler.pushWith();
			break;
		case 132:
			controlHandler.popWith();
			break;
		default:
			evaluate(ruleNumber, valueStack, valueTop);
			enterBlocks(ruleNumber, valueStack, valueTop);
			break;
	}
}

/**
 * Loads a name in an expression, declaring it when it is not known yet.
 */
protected void load(String name) {
	directiveHandler.emitIdentifier(name, declarationFlag);
}

/**
 * Reads the object in front of a member access.
 */
protected void read(Setting setting) {
	controlHandler.readVariable(setting);
}

}
