package unnamed;

import java.util.Stack;

/** Generates code for the unary and binary operators.
  * The operands are taken from the top of the expression stack and a token
  * holding the generated expression is pushed onto it.
  * Type codes used here: 3 boolean, 5 integer, 8 double, 9 currency,
  * 10 date, 11 string, 12 operand to unwrap, 13 null, 0 and 14 variant-like values.
  */
public class OperatorEmitter extends VbCastGenerator
{
	private CodeGenerator context;

	private ConverterContext owner=null;

	//////////////////////////////////////////////////////////////
	/////////////construction ///////////////
	//////////////////////////////////////////////////////////////

	public OperatorEmitter(ConverterContext owner)
	{
		// context starts as the owner's engine and can be replaced through setContext. All stack
		// access goes through it.
		context=owner.engine;
		this.owner=owner;
	}
	public void setContext(CodeGenerator engine)
	{
		context=engine;
	}
	//////////////////////////////////////////////////////
	//////////PRECEDENCE OF OPERATORS/////////////////
	///////////////////////////////////////////////////
	public int unaryPrecedence(int parent,char c)
	{
		// '+' and '-' keep codes up to date (10). String, unresolved, null and variant-like codes
		// above 10 become double, so negating a string has code 8.
		switch(c)
		{case '+': case '-':
			return (parent>10)
				? 8 //force promotion to double
				: parent;

		// Here 'N' yields at most integer. In binaryPrecedence the same letter is a comparison and
		// yields boolean.
		case 'N':
			return (parent>5)
				? 5
				: parent;

		default: return parent;
		}
	}
	public int binaryPrecedence(int parentleft,int parentright,char c)
	{
		// leftout starts as the higher of the two codes; each case lowers it or replaces it.
		int leftout=(parentleft>parentright) ? parentleft : parentright;
		switch(c)
		{case '%': case '*':
			return (leftout>8)
				? 8 //force promotion to double
				: leftout;

		case '&': //string concatenation
			return 11;

		// Only two strings add up to a string: 11 and 5 give 8, while 11 and 11 stay 11. A higher
		// code of 12 or above is returned unchanged.
		case '+':
			if (leftout==11)
			{int vt=(parentleft>parentright) ? parentright : parentleft;
				if (vt!=11) //only two strings add up to a string
					leftout=8;
			}
			return leftout;

		case '-':
			return (leftout>10)
				? 8 //force promotion to double
				: leftout;

		case '/': case '^':
			return 8; //force promotion to double

		case '<': case '=': case '>': case 'G': case 'L': case 'N':
			return 3; //comparisons yield boolean

		// These operators yield at most integer, so two booleans stay at code 3.
		case 'A': case 'M': case 'O': case 'Q': case 'X':
			return (leftout>5)
				? 5
				: leftout;

		case 'I':
			return 3;

		case '\\': //integer division
			return 5;

		default: return leftout;
		}
	}
	/////////////////////////////////////////////////
	///// UNARY OPS
	/////////////////////////////////////////////////
	/** Generates code for logical negations.
	  * An Integer will be complemented bitwise, Boolean variables will be negated.
	  */
	public void emitNot()
	{Token cadd=context.expressionStack.popNodes(1);
		int vt=cadd.getTypeCode();
		int resultType=vt;
		// A null operand yields a null result and no operator is emitted.
		if (vt==13) //op is null type
		{emitNull(); //...result is null
			return;
		}
		// Anything wider than integer, including double, currency, date and string, is
		// complemented as an integer. The next test runs afterwards and overrides this for codes 0
		// and 14, which are negated logically: a double gets ~ on an integer, a variant gets !( ).
		if (vt>5)
			resultType=5;
		if ((vt==0)||(vt==14))
			resultType=3;
		StringBuffer cc=new StringBuffer();
		if (resultType==3) //boolean branch
		{cc.append("!(").append(operandText(cadd,resultType)).append(")");
		}
		else
		{cc.append("~(").append(operandText(cadd,resultType)).append(")");
		}
		if (resultType==13)
			context.expressionStack.push("null",VbTypes.NULL_TYPE); //replace operand onto the stack
		else
			context.expressionStack.push(cc,VbTypes.typeForCode(resultType)); //replace operand onto the stack
	}
	/** Generates code for arithm. negations.
	  * An numeric expression is negated so the sign is changed. For VB Type
	  * Variants this will work too.
	  */
	public void emitNegate()
	{Token cadd=context.expressionStack.popNodes(1);
		StringBuffer cc=new StringBuffer();
		int vt=cadd.getTypeCode();
		if (vt==13) //op is null type
		{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);//result is null
			return;
		}
		TypeDescriptor rightType=cadd.getType();
		// All codes other than date and currency are negated directly. Codes 8 and above, and 0,
		// become double; codes below 5 become integer, so negating a boolean is emitted on an
		// integer.
		if ((vt!=10)&&
			(vt!=9))//dates and currencies are negated as doubles
		{if ((vt>=8)||(vt==0))
				vt=8;
		if (vt<5) //only promote to integer
			vt=5;
		cc.append("-").append(operandText(cadd,new TypeDescriptor(vt)));
		context.expressionStack.push(cc,new TypeDescriptor(vt)); //replace operand onto the stack
		return;
		}
		// Dates and currencies are negated as doubles. The double result is then wrapped in a
		// temporary token so that operandText converts it back to the operand's own type, which
		// the pushed token keeps.
		cc.append("-").append(operandText(cadd,VbTypes.DOUBLE_TYPE));
		Token rcvr=new Token(cc,VbTypes.DOUBLE_TYPE);
		String text=operandText(rcvr,rightType);
		context.expressionStack.push(text,rightType);
	}
	/////////////////////////////////////////////////
	///// Binary OPERATIONS //////////////
	//////////////////////////////////////////////
	/**This generates code for a binary operator.
	  * @param s the operator symbol
	  */
	public void emitBinary(char s)
	{Token rightHand=context.expressionStack.popNodes(2);
		StringBuffer buffer=new StringBuffer();
		int vt=rightHand.getTypeCode();
		int vInnerType=rightHand.getLeft().getTypeCode();
		// 'I' leaves its operands wrapped because its code uses their raw buffers. For every other
		// operator, a code 12 operand is unwrapped first and its code is read again, since
		// unwrapping can change it.
		if (s!='I') //is needs no unwrapping
		{if (vt==12) //outer operand has to be unwrapped
			{owner.scriptCallTranslator.normalizeOperand(rightHand);
				vt=rightHand.getTypeCode(); //update this bias
			}
			if (vInnerType==12) //for inner operand
			{owner.scriptCallTranslator.normalizeOperand(rightHand.getLeft());
				vInnerType=rightHand.getLeft().getTypeCode(); //update this bias
			}
		}
		//determine the lower type of both operands
		int codesAndTypes=(vt>vInnerType) ? vInnerType : vt;
		int upperPrecedence=(vt>vInnerType) ? vt : vInnerType; //get coercion between operands
		switch(s)
		{case '^':
			if ((rightHand.constant)&&(rightHand.getLeft().constant))
			{this.owner.vbRuntime.handlePower(rightHand);
				return;
			}
			// Folding two constants runs before this null test. '%', X, M, Q, A, O and the
			// comparisons N, <, >, L and G use the same order; '=' tests for null first, and '\',
			// '/', '-', '+' and '*' fold nothing.
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// Math.pow takes and returns doubles, so both sides are converted to code 8 and the
			// result is double even for two integers.
			codesAndTypes=8; //both to double
			buffer.append("Math.pow(").append(operandText(rightHand,codesAndTypes));
			buffer.append(",").append(operandText(rightHand.getLeft(),codesAndTypes)).append(")");
			context.expressionStack.push(buffer,VbTypes.DOUBLE_TYPE);
			break;
		case '%': //MOD
			if ((rightHand.constant)&&(rightHand.getLeft().constant))
			{this.owner.vbRuntime.handleNumeric(rightHand,s);
				return;
			}
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// Operands are converted to at most double, and the remainder is cast to short and
			// pushed as integer. An integer and a currency give a higher code of 9, lowered to 8,
			// so both become doubles inside (short)( ).
			if (upperPrecedence>8)
				upperPrecedence=8;
			// Variant-like codes 0 and 14 are taken as double for the remainder.
			if  ((upperPrecedence==0)||(upperPrecedence==14))
				upperPrecedence=8;
			buffer.append("(short)(").append(operandText(rightHand,upperPrecedence));
			// Mod binds less tightly than * / and \ in VBScript, so a computed right operand is
			// grouped: 7 Mod 2 * 3 takes the remainder of 7 and 6.
			if ((!rightHand.getLeft().constant)&&(rightHand.getLeft().getVariable()==null)) //expression: put it in parentheses
				buffer.append(" % (").append(operandText(rightHand.getLeft(),upperPrecedence)).append("))");
			else
				buffer.append(" % ").append(operandText(rightHand.getLeft(),upperPrecedence)).append(")");
			context.expressionStack.push(buffer,VbTypes.INT_TYPE);
			break;
		case '\\': //integer division
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// With both sides converted to code 5, the Java division drops the fraction: 7 \ 2
			// gives 3.
			buffer.append(operandText(rightHand,5));
			// \ binds less tightly than * and / in VBScript, so a computed right operand is grouped:
			// 7 \ 2 * 3 divides by 6.
			if ((!rightHand.getLeft().constant)&&(rightHand.getLeft().getVariable()==null)) //expression: put it in parentheses
				buffer.append(" / (").append(operandText(rightHand.getLeft(),5)).append(")");
			else
				buffer.append(" / ").append(operandText(rightHand.getLeft(),5));
			context.expressionStack.push(buffer,VbTypes.INT_TYPE);
			break;
		case '/': //floating point division
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// Integer-range operands are left as they are by the conversion to code 8 (only
			// constants become double literals), so a left one that is not constant is cast to
			// double, or Java would drop the fraction. They get a fresh copy of the double type,
			// the others the type looked up for code 8.
			if ((upperPrecedence<=5)&&
				(upperPrecedence!=0)) //return in double-type
			{if (!rightHand.constant)
				buffer.append("(double)");
			buffer.append(operandText(rightHand,8));
			buffer.append(" / ").append(operandText(rightHand.getLeft(),8));
			context.expressionStack.push(buffer,VbTypes.DOUBLE_TYPE.copy());
			}
			else
			{buffer.append(operandText(rightHand,8));
			buffer.append(" / ").append(operandText(rightHand.getLeft(),8));
			context.expressionStack.push(buffer,VbTypes.typeForCode(8));
			}
			break;
		case 'X': //boolean or bitwise XOR
		{if ((rightHand.constant)&&(rightHand.getLeft().constant))
		{this.owner.vbRuntime.handleLogical(rightHand,s);
			return;
		}
		if ((upperPrecedence==13)||(codesAndTypes==13)) //an operand is null
		{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
			return;
		}
		// Codes up to 5 keep their type, so two booleans stay boolean and Java's ^ acts on them as
		// logical XOR. Wider or variant-like operands are converted to integer for a bitwise XOR.
		// The operands are grouped, as And and Or bind more tightly than Xor in VBScript but less
		// tightly than ^ in Java (&&, ||, |).
		if ((upperPrecedence>5)||(upperPrecedence==0)||(upperPrecedence==14))
			upperPrecedence=5; //force integer mode
		buffer.append("(").append(operandText(rightHand,upperPrecedence));
		buffer.append(") ^ (").append(operandText(rightHand.getLeft(),upperPrecedence)).append(")");
		context.expressionStack.push(buffer,VbTypes.typeForCode(upperPrecedence));
		break;
		}
		case 'M': //boolean or bitwise imp
		{if ((rightHand.constant)&&(rightHand.getLeft().constant))
		{this.owner.vbRuntime.handleLogical(rightHand,s);
			return;
		}
		if ((upperPrecedence==13)||(codesAndTypes==13)) //an operand is null
		{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
			return;
		}
		upperPrecedence=5; //force integer mode
		// a Imp b is (Not a) Or b, written as ~(a & ~b), with the operands grouped as for Xor.
		buffer.append("~((").append(operandText(rightHand,upperPrecedence));
		buffer.append(") & ~(").append(operandText(rightHand.getLeft(),upperPrecedence)).append("))");
		context.expressionStack.push(buffer,VbTypes.typeForCode(upperPrecedence));
		break;
		}
		case 'Q': //boolean or bitwise EQV
		{
			if ((rightHand.constant)&&(rightHand.getLeft().constant))
			{this.owner.vbRuntime.handleLogical(rightHand,s);
				return;
			}
			if ((upperPrecedence==13)||(codesAndTypes==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			upperPrecedence=5; //force integer mode
			// Eqv is the complement of XOR: for 5 and 3, 5 ^ 3 is 6 and ~6 is -7, whose low bits
			// are set exactly where the inputs agree.
			buffer.append("~((").append(operandText(rightHand,upperPrecedence));
			buffer.append(") ^ (").append(operandText(rightHand.getLeft(),upperPrecedence)).append("))");
			context.expressionStack.push(buffer,VbTypes.typeForCode(upperPrecedence));
			break;
		}
		case 'A': //boolean or bitwise and
		{if ((rightHand.constant)&&(rightHand.getLeft().constant))
		{this.owner.vbRuntime.handleLogical(rightHand,s);
			return;
		}
		////////////////TAKE BOOLEAN-BRANCH IF BOTH OPERANDS ARE BOOLEAN VALUES//////
		if (upperPrecedence==3) //boolean mode
		{buffer.append(operandText(rightHand,upperPrecedence));
			buffer.append(" && ").append(operandText(rightHand.getLeft(),upperPrecedence));
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		}
		// A lower code of 3 and a higher code of 13 mean one boolean and one null. The null is
		// written as false and the result is boolean: Null And True emits false && followed by the
		// boolean.
		if ((upperPrecedence==13)&&(codesAndTypes==3)) //null and boolean: null counts as false
		{if (vt==13)
			buffer.append("false");
		else
			buffer.append(operandText(rightHand,3));
			buffer.append(" && ");
			if (vInnerType==13)
			buffer.append("false");
		else
			buffer.append(operandText(rightHand.getLeft(),3));
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			return;
		}
		// With no null, a boolean beside a wider type still takes the logical form, with both
		// sides converted to boolean. Only when neither side is boolean is a bitwise & on integers
		// emitted.
		if ((upperPrecedence!=13)&&(codesAndTypes!=13)) //no operand is null
		{if (codesAndTypes==3) //inner operand is boolean
			{buffer.append(operandText(rightHand,3));
				buffer.append(" && ").append(operandText(rightHand.getLeft(),3));
				context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
				break;
			}
			buffer.append(operandText(rightHand,5));
			buffer.append(" & ").append(operandText(rightHand.getLeft(),5));
			context.expressionStack.push(buffer,VbTypes.typeForCode(5));
			break;
		}
		// With one operand known to be null, equal codes mean both are null.
		if (upperPrecedence==codesAndTypes) //both operands are null
		{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
			return;
		}
		//null counts as 0 for the bitwise operation
		if (vt==13)
			buffer.append("0");
		else
			buffer.append(operandText(rightHand,5));
		buffer.append(" & ");
		if (vInnerType==13)
			buffer.append("0");
		else
			buffer.append(operandText(rightHand.getLeft(),5));
		// Null And 6 emits 0 & 6, which is 0. A null beside a variant also ends here, since its
		// higher code 14 differs from 13.
		context.expressionStack.push(buffer,VbTypes.INT_TYPE);
		return;
		}
		case 'O': //boolean or bitwise or
		{if ((rightHand.constant)&&(rightHand.getLeft().constant))
		{this.owner.vbRuntime.handleLogical(rightHand,s);
			return;
		}
		////////////////TAKE BOOLEAN-BRANCH IF BOTH OPERANDS ARE BOOLEAN VALUES//////
		if (upperPrecedence==3) //boolean mode
		{buffer.append(operandText(rightHand,upperPrecedence));
			buffer.append(" || ").append(operandText(rightHand.getLeft(),upperPrecedence));
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		}
		if ((upperPrecedence==13)&&(codesAndTypes==3)) //null and boolean: null counts as false
		{if (vt==13)
				buffer.append("false");
		else
			buffer.append(operandText(rightHand,3));
			buffer.append(" || ");
			if (vInnerType==13)
				buffer.append("false");
		else
			buffer.append(operandText(rightHand.getLeft(),3));
		context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			return;
		}
		if ((upperPrecedence!=13)&&(codesAndTypes!=13)) //no operand is null
		{if (codesAndTypes==3) //inner operand is boolean
			{buffer.append(operandText(rightHand,3)).append(" || ").
			  append(operandText(rightHand.getLeft(),3));
				context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
				return;
			}
			buffer.append(operandText(rightHand,5)).append(" | ").
			append(operandText(rightHand.getLeft(),5));
			context.expressionStack.push(buffer,VbTypes.typeForCode(5));
			break;
		}
		if (upperPrecedence==codesAndTypes) //both operands are null
		{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
			return;
		}
		//null counts as 0 for the bitwise operation
		if (vt==13)
			buffer.append("0");
		else
			buffer.append(operandText(rightHand,5));
		buffer.append(" | ");
		if (vInnerType==13)
			buffer.append("0");
		else
			buffer.append(operandText(rightHand.getLeft(),5));
		// Null Or 6 emits 0 | 6, which is 6.
		context.expressionStack.push(buffer,VbTypes.INT_TYPE);
		return;
		}
		case '-': //subtract
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// Variants and strings are subtracted as doubles, and anything narrower than integer
			// as an integer. Dates (10) and currencies (9) survive these steps and take their own
			// branches below.
			if ((upperPrecedence==0)||(upperPrecedence==14))
				upperPrecedence=8; //force double mode
			if (upperPrecedence==11) //operand is string
				upperPrecedence=8; //force floatingpt mode
			if (upperPrecedence<5)
				upperPrecedence=5; //force integer mode
			if (upperPrecedence==12)
				upperPrecedence=8; //force double mode
			// A date operand contributes its double through dblValue(), and any other operand is
			// converted to double. vb.CDate turns the difference back into a date, and the result
			// is typed as date even for date minus date.
			if (upperPrecedence==10) //date arithmetics
			{buffer.append("vb.CDate(");
				if (vt!=10)
					buffer.append(operandText(rightHand,8)); //must cast this up to double
				else
				{buffer.append(rightHand.getBuffer()).append(".dblValue()");
				}
				buffer.append(" - ");
				if (vInnerType!=10)
					buffer.append(operandText(rightHand.getLeft(),8)); //must cast this up to double
				else
				{buffer.append(rightHand.getLeft().getBuffer()).append(".dblValue()");
				}
				buffer.append(")");
			}
			else
			if (upperPrecedence==9) //currency arithmetics
			{buffer.append("vb.CCur(");
				if (vt!=9)
					buffer.append(operandText(rightHand,8)); //must cast this up to double
				else
				{buffer.append(rightHand.getBuffer()).append(".dblValue()");
				}
				buffer.append(" - ");
				if (vInnerType!=9)
					buffer.append(operandText(rightHand.getLeft(),8)); //must cast this up to double
				else
				{buffer.append(rightHand.getLeft().getBuffer()).append(".dblValue()");
				}
				buffer.append(")");
			}
			else
			{buffer.append(operandText(rightHand,upperPrecedence)). //this value will be casted to upperPrecedence type
				append(" - ").append(operandText(rightHand.getLeft(),upperPrecedence)); //this value will be casted to upperPrecedence type
			}
			context.expressionStack.push(buffer,VbTypes.typeForCode(upperPrecedence));
			break;
		case '+': //+
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// An operand still at code 12 after unwrapping is added as a double when the lower
			// code is below 11 and not 0; otherwise it is added as a string.
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
				upperPrecedence=8;
		else
			upperPrecedence=11;
			}
			// A string stays a string only beside another string, a variant-like operand, a date
			// or a currency. Beside a number it is added as a double: string plus integer (11 and
			// 5) gives code 8.
			if (upperPrecedence==11) //only strings and variants add up to a string
			{int lower=(vt>vInnerType) ? vInnerType : vt;
				if ((lower!=11)&&(lower!=0)&&(lower!=14))
					upperPrecedence=8;
				if ((lower==10)||(lower==9))
					upperPrecedence=11;
			}
		if (upperPrecedence==9)
		{buffer.append("vb.CCur(");
			if (vt!=9)
				buffer.append(operandText(rightHand,8)); //must cast this up to double
		else
		{buffer.append(rightHand.getBuffer()).append(".dblValue()");
		}
		buffer.append(" + ");
			if (vInnerType!=9)
				buffer.append(operandText(rightHand.getLeft(),8)); //must cast this up to double
		else
		{buffer.append(rightHand.getLeft().getBuffer()).append(".dblValue()");
		}
		buffer.append(")");
		}
		else
		if (upperPrecedence==10)
		{buffer.append("vb.CDate(");
			if (vt!=10)
				buffer.append(operandText(rightHand,8)); //must cast this up to double
		else
		{buffer.append(rightHand.getBuffer()).append(".dblValue()");
		}
		buffer.append(" + ");
			if (vInnerType!=10)
				buffer.append(operandText(rightHand.getLeft(),8)); //must cast this up to double
		else
		{buffer.append(rightHand.getLeft().getBuffer()).append(".dblValue()");
		}
		buffer.append(")");
		}
		else if ((upperPrecedence==0)||
				(upperPrecedence==14))
		{buffer.append(operandText(rightHand,14)).
			append(".add(").append(operandText(rightHand.getLeft(),14));
			buffer.append(")");
		}
		else
		{if (upperPrecedence<5) //byte
				upperPrecedence=5; //force integer mode
			// When the result is a string, a code 0 or 12 operand is written raw. With one String
			// side, Java's + concatenates.
			if ((upperPrecedence==11)&&((vt==0)||(vt==12)))
				buffer.append(rightHand.getBuffer());
			else
				buffer.append(operandText(rightHand,upperPrecedence));
			buffer.append(" + ");
			if ((upperPrecedence==11)&&(vInnerType==0))
				buffer.append(rightHand.getLeft().getBuffer());
			else
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
		}
			context.expressionStack.push(buffer,VbTypes.typeForCode(upperPrecedence));
			break;
		// A null operand becomes an empty string literal and typed operands are converted to
		// string. Codes 0, 12 and 14 are written raw.
		case '&': //string concatenation
		{if (vt==13)
				buffer.append("\"\"");
			else if ((vt!=12)&&(vt!=0)&&(vt!=14))
				buffer.append(operandText(rightHand,11));
			else
				buffer.append(rightHand.getBuffer());
			//an empty string between two untyped operands forces string concatenation
			if (((vt!=12)&&(vt!=0)&&(vt!=14))||((vInnerType!=0)&&(vInnerType!=14)&&(vInnerType!=12)))
				buffer.append(" + ");
			else
				buffer.append(" + \"\" + ");
			if (vInnerType==13)
				buffer.append("\"\"");
			else if ((vInnerType!=0)&&(vInnerType!=14)&&(vInnerType!=12))
				buffer.append(operandText(rightHand.getLeft(),11));
			else
				buffer.append(rightHand.getLeft().getBuffer());
			context.expressionStack.push(buffer,VbTypes.STRING_TYPE);
			break;
		}
		case '*': //*
			if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
			{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
				return;
			}
			// Currency, date and string are multiplied as doubles, and so are variants. Booleans
			// are multiplied as integers, so a boolean times an integer gives code 5.
			if (upperPrecedence>8)
				upperPrecedence=8; //force double mode
			if ((upperPrecedence==0)||(upperPrecedence==14))
				upperPrecedence=8; //force double mode
			if (upperPrecedence<5) //byte
				upperPrecedence=5; //force integer mode
			buffer.append(operandText(rightHand,upperPrecedence)). //this value will be casted to upperPrecedence type
				append(" * ").append(operandText(rightHand.getLeft(),upperPrecedence)); //this value will be casted to upperPrecedence type
			context.expressionStack.push(buffer,VbTypes.typeForCode(upperPrecedence));
			break;
		case 'I': //the "is" operator
		{buffer.append("operator.Is(").append(rightHand.getBuffer());
		buffer.append(",").append(rightHand.getLeft().getBuffer()).append(")");
		context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
		break;
		}
		// Unlike the other comparisons, '=' tests for null and resolves code 12 before folding
		// constants, so two constants that include a null yield null instead of a folded result.
		case '=':
			{if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
				if (upperPrecedence==12) //operand could not be unwrapped
				{if ((codesAndTypes<11)&&(codesAndTypes!=0))
						upperPrecedence=8;
					else
						upperPrecedence=11;
				}
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if (upperPrecedence==10) //dates compare as doubles
					upperPrecedence=8;
				if ((upperPrecedence==0)||(upperPrecedence==14))
				{buffer.append(operandText(rightHand,upperPrecedence)).append(".equals(");
					buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
					buffer.append(")");
				}
				else
				{if  (upperPrecedence==11) //strings compare with equals
					{if ((!rightHand.constant)&&(rightHand.getVariable()==null)) //expression: put it in parentheses
					{buffer.append("(").append(operandText(rightHand,upperPrecedence)).append(")");
					}
					else
					{buffer.append(operandText(rightHand,upperPrecedence));
					}
					// The parentheses added above make equals apply to the whole computed
					// expression. Without them, a + b compared with c would read a + b.equals(c).
					buffer.append(".equals(");
					}
					else
					{buffer.append(operandText(rightHand,upperPrecedence));
						buffer.append(" == ");
					}
					buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
					// Only the string form opened an equals call that needs closing; other codes
					// use == and need nothing.
					if  (upperPrecedence==11)
						buffer.append(")");
				}
				context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
				break;}
		case 'N': //unequal
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			// Unlike the other comparisons, '<>' turns an unresolved code 12 into a string
			// comparison without looking at the other operand.
			if (upperPrecedence==12) //operand could not be unwrapped
				upperPrecedence=11;
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{buffer.append(operandText(rightHand,upperPrecedence)).append(".unequals(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{if  (upperPrecedence==11) //strings compare with equals
				{buffer.append("!(");
				if ((!rightHand.constant)&&(rightHand.getVariable()==null)) //expression: put it in parentheses
				{buffer.append("(").append(operandText(rightHand,upperPrecedence)).append(")");
				}
				else
				{buffer.append(operandText(rightHand,upperPrecedence));
				}
				buffer.append(".equals(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append("))");
				}
				else
				{buffer.append(operandText(rightHand,upperPrecedence));
					buffer.append(" != ");
					buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				}
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case '<':
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			// Strings go through operator helpers, because Java's < does not apply to String.
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.Less(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".Less(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" < ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case '>':
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.Greater(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".Greater(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" > ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case 'L': //less or equal
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.LessEQ(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".LessEQ(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" <= ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case 'G': //greater or equal
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.GreaterEQ(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".GreaterEQ(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" >= ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		}
	}
	/////////////////
	/////////////////
	/////////Pushes a given number as constant onto the stack    /////
	/////////////////
	public void emitNumber(Setting code)
	{double d=0;
		// A name that does not parse as a double still has its text pushed, with value 0, because
		// any exception is caught; 1.5 is pushed with value 1.5.
		try
		{d=new Double(code.name).doubleValue(); //retrieve as double
			context.expressionStack.add(code.name,d,VbTypes.typeForCode(code.type));
		}
		catch(Exception err)
		{
			context.expressionStack.add(code.name,0,VbTypes.typeForCode(code.type));
		}
	}
	/** Pushes a given string literal. */
	public void emitString(String code)
	{
		// String literals carry the numeric value 0.
		context.expressionStack.add(code,0,VbTypes.STRING_TYPE);
	}
	/** Pushes a given boolean. */
	public void emitBoolean(String code)
	{
		// Only the exact lower-case text true counts, pushed with value -1; any other text is
		// pushed with 0.
		if (code.equals("true"))
			context.expressionStack.add(code,-1,VbTypes.BOOLEAN_TYPE);
		else
			context.expressionStack.add(code,0,VbTypes.BOOLEAN_TYPE);
	}
	/** Pushes a given Date literal.
	  */
	public void emitDate(String code)
	{
		StringBuffer cc=new StringBuffer();
		String dateLiteral=code.trim();
		cc.append("new vbdate(\"").append(dateLiteral).append("\")");
		this.context.expressionStack.push(cc,VbTypes.DATE_TYPE.copy());
	}
	/** Pushes a new Variant instance. */
	public void emitNewVariant()
	{
		StringBuffer cc=new StringBuffer();
		cc.append("new variant()");
		this.context.expressionStack.push(cc,VbTypes.VARIANT_TYPE.copy());
	}
	/** Pushes a null operand. */
	public void emitNull()
	{
		context.expressionStack.pushNull();
	}
	public void emitNothing()
	{
		context.expressionStack.pushNothing();
	}
	/** Replaces the single remaining operand by its parenthesized expression. */
	public void emitParenthesized()
	{
		Stack stack=this.context.expressionStack.getValueStack();
		// More than one operand left is reported, but emission goes on with the top operand only.
		// An empty stack makes pop throw EmptyStackException.
		if (stack.size()>1)
			context.addError("Syntax error");
		StringBuffer buffer=new StringBuffer();
		Token rightHand=(Token)stack.pop();
		// A null-typed result is wrapped in a new variant; any other result is only parenthesized.
		// The pushed token keeps the original type either way.
		if (rightHand.getType().isNullType())
			buffer.append("new variant(").append(rightHand.getBuffer()).append(")");
		else
			buffer.append("(").append(rightHand.getBuffer()).append(")");
		this.context.expressionStack.push(buffer,rightHand.getType());
	}
	/** Generates code for a comparison operator and merges the
	  * compared type into untyped variables.
	  * @param s the operator symbol
	  */
	public void emitComparison(char s)
	{Token rightHand=this.context.expressionStack.popNodes(2);
		StringBuffer buffer=new StringBuffer();
		int vt=rightHand.getTypeCode();
		int vInnerType=rightHand.getLeft().getTypeCode();
		if (s!='I') //is needs no unwrapping
		{if (vt==12) //outer operand has to be unwrapped
			{owner.scriptCallTranslator.normalizeOperand(rightHand);
				vt=rightHand.getTypeCode(); //update this bias
			}
			if (vInnerType==12) //for inner operand
			{owner.scriptCallTranslator.normalizeOperand(rightHand.getLeft());
				vInnerType=rightHand.getLeft().getTypeCode(); //update this bias
			}
		}
		//determine the lower type of both operands
		int codesAndTypes=(vt>vInnerType) ? vInnerType : vt;
		int upperPrecedence=(vt>vInnerType) ? vt : vInnerType; //get coercion between operands
		// Variables on either side that are neither frozen nor object-typed take on the higher
		// code of the two operands. This happens before the date and code 12 adjustments below,
		// and even when the result turns out null; for example, a variable compared with a date
		// merges the date type.
		VbVariable varOuter=rightHand.getVariable();
		VbVariable varInner=rightHand.getLeft().getVariable();
		if (varOuter!=null && varOuter.frozen==false)
		{if (!varOuter.isObjectType())
			varOuter.mergeType(VbTypes.typeForCode(upperPrecedence));
		}
		if (varInner!=null && varInner.frozen==false)
		{if (!varInner.isObjectType())
			varInner.mergeType(VbTypes.typeForCode(upperPrecedence));
		}
		// These cases repeat the comparison cases of emitBinary; only the variable merging above
		// is added.
		switch(s)
		{case '=':
			{if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
				if (upperPrecedence==12) //operand could not be unwrapped
				{if ((codesAndTypes<11)&&(codesAndTypes!=0))
						upperPrecedence=8;
					else
						upperPrecedence=11;
				}
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if (upperPrecedence==10) //dates compare as doubles
					upperPrecedence=8;
				if ((upperPrecedence==0)||(upperPrecedence==14))
				{buffer.append(operandText(rightHand,upperPrecedence)).append(".equals(");
					buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
					buffer.append(")");
				}
				else
				{if  (upperPrecedence==11) //strings compare with equals
					{if ((!rightHand.constant)&&(rightHand.getVariable()==null)) //expression: put it in parentheses
					{buffer.append("(").append(operandText(rightHand,upperPrecedence)).append(")");
					}
					else
					{buffer.append(operandText(rightHand,upperPrecedence));
					}
					buffer.append(".equals(");
					}
					else
					{buffer.append(operandText(rightHand,upperPrecedence));
						buffer.append(" == ");
					}
					buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
					if  (upperPrecedence==11)
						buffer.append(")");
				}
				context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
				break;}
		case 'N': //unequal
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==12) //operand could not be unwrapped
				upperPrecedence=11;
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{buffer.append(operandText(rightHand,upperPrecedence)).append(".unequals(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{if  (upperPrecedence==11) //strings compare with equals
				{buffer.append("!(");
				if ((!rightHand.constant)&&(rightHand.getVariable()==null)) //expression: put it in parentheses
				{buffer.append("(").append(operandText(rightHand,upperPrecedence)).append(")");
				}
				else
				{buffer.append(operandText(rightHand,upperPrecedence));
				}
				buffer.append(".equals(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append("))");
				}
				else
				{buffer.append(operandText(rightHand,upperPrecedence));
					buffer.append(" != ");
					buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				}
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case '<':
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.Less(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".Less(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" < ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case '>':
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.Greater(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".Greater(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" > ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case 'G': //greater or equal
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.GreaterEQ(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".GreaterEQ(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" >= ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		case 'L': //less or equal
				if ((rightHand.constant)&&(rightHand.getLeft().constant))
				{this.owner.vbRuntime.handleComparison(rightHand,s);
					return;
				}
				if ((codesAndTypes==13)||(upperPrecedence==13)) //an operand is null
				{this.context.expressionStack.push("null",VbTypes.NULL_TYPE);
					return;
				}
			if (upperPrecedence==12) //operand could not be unwrapped
			{if ((codesAndTypes<11)&&(codesAndTypes!=0))
					upperPrecedence=8;
				else
					upperPrecedence=11;
			}
			if (upperPrecedence==10) //dates compare as doubles
				upperPrecedence=8;
			if (upperPrecedence==11) //strings compare through operator
			{buffer.append("operator.LessEQ(").append(operandText(rightHand,upperPrecedence));
				buffer.append(",");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			if ((upperPrecedence==0)||(upperPrecedence==14))
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(".LessEQ(");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
				buffer.append(")");
			}
			else
			{
				buffer.append(operandText(rightHand,upperPrecedence));
				buffer.append(" <= ");
				buffer.append(operandText(rightHand.getLeft(),upperPrecedence));
			}
			context.expressionStack.push(buffer,VbTypes.BOOLEAN_TYPE);
			break;
		}
	}
}
