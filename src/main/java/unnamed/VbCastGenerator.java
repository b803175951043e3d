/*
 * Builds the Java source text that converts a VBScript-typed operand into a target type, using the
 * integer type codes listed above. Both operandText overloads are the entry points. A constant
 * token goes to castByTypeCode, which folds the literal into a finished value where it can and
 * otherwise emits a runtime vb.Cxxx call. Any other token gets a cast, a variant wrapper, boxing
 * or a conversion method call appended to its expression text. normalizeOperand and
 * resolveDefaultType find a type's default member, first in a fixed table and then in its
 * BeanMemberCache; the first appends the call to the token and the second only reports the
 * resulting type.
 */
package unnamed;

import java.lang.reflect.Method;

// Type codes: 0 and 14 variant, 1 byte, 2 char, 3 boolean, 4 short, 5 int,
// 6 long, 7 single, 8 double, 9 currency, 10 date, 11 string, 12 object,
// 13 null, 8192 array.
public class VbCastGenerator {

	/**
	 * In VBScript, True is -1 as a number. Only a case-insensitive "True" gives "-1"; any other
	 * text, including "False", gives "0".
	 */
	private static String boolToIntLiteral(String value) {
		return value.equalsIgnoreCase("True") ? "-1" : "0";
	}

	/**
	 * Used only for integer-coded sources, so that the literal reads as a double in Java: "5"
	 * becomes "5.0". Text with an exponent, such as "1E3", is already a double literal and is left
	 * unchanged.
	 */
	private static String asDoubleLiteral(String value) {
		return (value.toUpperCase().indexOf("E") != -1) ? value : value + ".0";
	}

	/**
	 * The text is not escaped, so a quote or backslash inside value carries straight into the
	 * generated source.
	 */
	private static String quote(String value) {
		return "\"" + value + "\"";
	}

	/**
	 * Folds a numeric literal at generation time: "0" or "0.0" gives false and "3" gives true.
	 * Text that Double.valueOf cannot parse falls back to a runtime vb.CBool call, with the text
	 * left unquoted as an expression.
	 */
	private static String toBoolLiteral(String value) {
		try {
			double v = Double.valueOf(value).doubleValue();
			return v == 0.0 ? "false" : "true";
		} catch (Exception e) {
			return "vb.CBool(" + value + ")";
		}
	}

	/**
	 * Parses with Double.valueOf and passes the value through AppUtil.roundHalfEven before the int
	 * cast. If parsing fails, the text is emitted unquoted inside vb.CInt.
	 */
	private static String toIntLiteral(String value) {
		try {
			double v = Double.valueOf(value).doubleValue();
			return String.valueOf((int) AppUtil.roundHalfEven(v));
		} catch (Exception e) {
			return "vb.CInt(" + value + ")";
		}
	}

	/**
	 * Unlike the numeric helpers, this parses with AppUtil.parseNumber. On failure, the text is
	 * quoted inside vb.CDbl, so the string is converted at runtime.
	 */
	private static String toDoubleLiteral(String value) {
		try {
			return String.valueOf(AppUtil.parseNumber(value));
		} catch (Exception e) {
			return "vb.CDbl(\"" + value + "\")";
		}
	}

	/**
	 * Same as toIntLiteral, except that it parses with AppUtil.parseNumber and the fallback passes
	 * the text as a quoted string literal.
	 */
	private static String toIntLiteralFromString(String value) {
		try {
			double v = AppUtil.parseNumber(value);
			return String.valueOf((int) AppUtil.roundHalfEven(v));
		} catch (Exception e) {
			return "vb.CInt(\"" + value + "\")";
		}
	}

	/**
	 * Handles constant tokens only. value is the literal's own text from getString, and expr is
	 * the token's buffered expression. Folding works on value, and fallbacks use expr. A token
	 * without a type counts as variant, and any array counts as 8192. A target code that has no
	 * case returns expr unchanged.
	 */
	private static String castByTypeCode(Token token, int targetCode) {
		TypeDescriptor origin = token.getType();
		if (origin == null)
			origin = VbTypes.VARIANT_TYPE;
		int sourceCode = origin.typeCode;
		if (origin.array)
			sourceCode = 8192;
		String value = token.getString();
		String expr = token.getBuffer().toString();
		switch (targetCode) {
		case 0:
		case 14:
			switch (sourceCode) {
			case 11:
				// A string constant is re-quoted from its literal text rather than taken from
				// expr.
				return "new variant(\"" + value + "\")";
			case 13:
				return "(variant)null";
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
				// Only boolean, short, int, long and double constants are wrapped by their literal
				// text. Byte, single and the rest use expr.
				return "new variant(" + value + ")";
			default:
				return "new variant(" + expr + ")";
			}
		case 1:
			switch (sourceCode) {
			case 1:
				return value;
			case 3:
				return "(byte)" + boolToIntLiteral(value);
			case 11:
				// A string constant such as "12" is parsed at generation time, giving "(byte)12".
				return "(byte)" + toIntLiteralFromString(value);
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return "(byte)" + value;
			default:
				return "vb.CByte(" + expr + ")";
			}
		case 3:
			switch (sourceCode) {
			case 3:
				return value;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// For example, a double constant 0.0 folds to "false", so no vb.CBool call
				// remains.
				return toBoolLiteral(value);
			default:
				return "vb.CBool(" + expr + ")";
			}
		case 4:
			switch (sourceCode) {
			case 1:
			case 4:
				return value;
			case 3:
				return "(short)" + boolToIntLiteral(value);
			case 5:
			case 6:
				return "(short)" + value;
			case 8:
				// A double constant is rounded to an integer literal first and then narrowed, so
				// 7.0 gives "(short)7".
				return "(short)" + toIntLiteral(value);
			case 11:
				return "(short)" + toIntLiteralFromString(value);
			default:
				return "vb.CInt(" + expr + ")";
			}
		case 5:
			switch (sourceCode) {
			case 4:
			case 5:
				return value;
			case 3:
				return boolToIntLiteral(value);
			case 6:
				// A long constant needs an explicit cast, because Java does not narrow long to int
				// implicitly.
				return "(int)" + value;
			case 7:
			case 8:
				return toIntLiteral(value);
			case 11:
				return toIntLiteralFromString(value);
			default:
				return "vb.CLng(" + expr + ")";
			}
		case 6:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
				return value;
			case 8:
				return toIntLiteral(value);
			case 11:
				return toIntLiteralFromString(value);
			default:
				return "vb.CLng(" + expr + ")";
			}
		case 7:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 7:
				return value;
			case 3:
				return boolToIntLiteral(value);
			case 8:
				// The cast is needed because a double literal cannot be assigned to a float
				// without one.
				return "(float)" + value;
			case 11:
				return "(float)" + toDoubleLiteral(value);
			default:
				return "vb.CSng(" + expr + ")";
			}
		case 8:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
				// Integer constants become double literals, for example 42 becomes "42.0".
				return asDoubleLiteral(value);
			case 3:
				// A boolean constant becomes its VBScript number text, "-1" or "0", and Java
				// widens that to double.
				return boolToIntLiteral(value);
			case 7:
			case 8:
				return value;
			case 11:
				return toDoubleLiteral(value);
			default:
				return "vb.CDbl(" + expr + ")";
			}
		// Currency and date constants are never folded; they are always converted at runtime.
		case 9:
			return "vb.CCur(" + expr + ")";
		case 10:
			return "vb.CDate(" + expr + ")";
		case 11:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// The number's literal text becomes a string literal, so 42 gives "\"42\"".
				return quote(value);
			case 11:
				return expr;
			case 3:
				// The literal's text is true or false; VBScript writes True and False.
				return quote(value.equalsIgnoreCase("true") ? "True" : "False");
			default:
				return expr;
			}
		case 12:
			switch (sourceCode) {
			case 1:
				// Boxes the literal. A long constant has no case here and falls to the default,
				// returning expr.
				return "new Byte(" + value + ")";
			case 3:
				return "new Boolean(" + value + ")";
			case 4:
				return "new Short(" + value + ")";
			case 5:
				return "new Integer(" + value + ")";
			case 7:
				return "new Float(" + value + ")";
			case 8:
				return "new Double(" + value + ")";
			case 11:
				return expr;
			default:
				return expr;
			}
		}
		return expr;
	}

	/**
	 * Maps a token to Java text of the target type. Constants are delegated to castByTypeCode, so
	 * literals can be folded. Every other token is rewritten around its buffered expression, with
	 * the choice made first by target code and then by source code.
	 */
	public static String operandText(Token token, int targetCode) {
		if (token.constant)
			return castByTypeCode(token, targetCode);

		TypeDescriptor origin = token.getType();
		if (origin == null) {
			origin = VbTypes.VARIANT_TYPE;
		}
		int sourceCode = origin.typeCode;
		if (origin.array) {
			sourceCode = 8192;
		}
		String stuff = token.getBuffer().toString();
		switch (targetCode) {
		case 0:
		case 14:
			switch (sourceCode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 8192:
				// Each concrete source type, including arrays, is wrapped in a new variant.
				return "new variant(" + stuff + ")";
			case 0:
			case 14:
				// A variant-coded type whose name ends in "vbarray" is still wrapped; any other
				// variant is already in the target form and passes through.
				if (origin.typeName.endsWith("vbarray")) {
					return "new variant(" + stuff + ")";
				} else {
					return stuff;
				}
			case 13:
				return "(variant)null";
			default:
				return stuff;
			}
		case 1:
			switch (sourceCode) {
			case 3:
			case 9:
			case 10:
			case 11:
				// These sources need VBScript conversion rules, so they go through the vb runtime
				// rather than a Java cast.
				return "vb.CByte(" + stuff + ")";
			case 1:
				return stuff;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return "(byte)" + stuff;
			case 2:
				return "(byte)" + stuff;
			case 12:
				// The collection types named in isCollectionType are wrapped in a variant before
				// conversion. Other objects are passed directly.
				if (isCollectionType(origin.typeName)) {
					return "vb.CByte(new variant(" + stuff + "))";
				} else {
					return "vb.CByte(" + stuff + ")";
				}
			case 0:
			case 14:
				// A variant source converts itself through its own method, here toByte.
				return stuff + ".toByte()";
			default:
				return stuff;
			}
		case 3:
			switch (sourceCode) {
			case 3:
				return stuff;
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return "vb.CBool(" + stuff + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CBool(new variant(" + stuff + "))";
				} else {
					return "vb.CBool(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toBool()";
			case 13:
				// A null source is folded to the literal false.
				return "false";
			default:
				return "vb.CBool(" + stuff + ")";
			}
		case 4:
			switch (sourceCode) {
			case 1:
			case 4:
				return stuff;
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return "vb.CInt(" + stuff + ")";
			case 5:
			case 6:
				return "(short)" + stuff;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(short)" + stuff + ".toDouble()";
				} else {
					return "vb.CInt(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toShort()";
			default:
				return stuff;
			}
		case 5:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
				return stuff;
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return "vb.CLng(" + stuff + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(int)" + stuff + ".toDouble()";
				} else {
					return "vb.CLng(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toInt()";
			case 2:
			case 6:
				// A char or long source needs an explicit cast to int.
				return "(int)" + stuff;
			default:
				return stuff;
			}
		case 6:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
				return stuff;
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return "vb.CLng(" + stuff + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(long)" + stuff + ".toDouble()";
				} else {
					return "vb.CLng(" + stuff + ")";
				}
			case 0:
			case 14:
				// For a long target, a variant source is still converted with toInt(), and the int
				// result is widened on assignment.
				return stuff + ".toInt()";
			case 2:
				return "(int)" + stuff;
			default:
				return stuff;
			}
		case 7:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 7:
				return stuff;
			case 3:
			case 9:
			case 10:
			case 11:
				return "vb.CSng(" + stuff + ")";
			case 2:
				return "(float)" + stuff;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(float)" + stuff + ".toDouble()";
				} else {
					return "vb.CSng(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toDouble()";

			case 8:
				return "(float)" + stuff;
			default:
				return stuff;
			}
		case 8:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return stuff;
			case 3:
			case 9:
			case 10:
			case 11:
				return "vb.CDbl(" + stuff + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return stuff + ".toDouble()";
				} else {
					return "vb.CDbl(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toDouble()";
			default:
				return stuff;
			}
		case 9:
			switch (sourceCode) {
			case 9:
				return stuff;
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
				return "vb.CCur(" + stuff + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CCur(new variant(" + stuff + "))";
				} else {
					return "vb.CCur(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toCurr()";
			case 13:
				// A null source is passed to vb.CCur as a null typed as variant.
				return "vb.CCur((variant)null)";
			default:
				return stuff;
			}

		case 10:
			switch (sourceCode) {
			case 10:
				return stuff;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CDate(new variant(" + stuff + "))";
				} else {
					return "vb.CDate(" + stuff + ")";
				}
			case 0:
			case 14:
				return stuff + ".toDate()";
			case 13:
				return "vb.CDate((variant)null)";
			default:
				return "vb.CDate(" + stuff + ")";
			}
		case 11:
			switch (sourceCode) {
			case 11:
				return stuff;
			case 9:
			case 10:
			case 12:
				// Currency, date and object sources are expected to give a string through
				// toString.
				return stuff + ".toString()";
			case 0:
			case 14:
				return stuff + ".toString()";
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return "vb.CStr(" + stuff + ")";
			case 13:
				return "(String)null";
			case 2:
				// A char is turned into a string by concatenating it with an empty string, inside
				// parentheses so that it stays one operand.
				return "(" + stuff + " + \"\")";
			default:
				return stuff;
			}
		case 12:
			switch (sourceCode) {
			case 9:
			case 10:
			case 12:
				return stuff;

			case 11:
				if (isCollectionType(origin.typeName)) {
				}
				return stuff;

			case 1:
				// Primitive sources are boxed for an object target. Long and char have no case
				// here and fall through unboxed.
				return "new Byte(" + stuff + ")";
			case 4:
				return "new Short(" + stuff + ")";
			case 5:
				return "new Integer(" + stuff + ")";
			case 7:
				return "new Float(" + stuff + ")";
			case 3:
				return "new Boolean(" + stuff + ")";
			case 8:
				return "new Double(" + stuff + ")";
			case 0:
			case 14:
				return stuff;
			case 13:
				return "null";
			default:
				return stuff;
			}
		case 4096:
			return stuff;
		case 8192:
			// A non-array source is wrapped in a new vbarray. An array source leaves the switch
			// and is returned unchanged at the end.
			if (sourceCode != targetCode) {
				return "new vbarray(" + stuff + ")";
			}
			break;
		default:
			break;
		}
		return stuff;
	}

	/**
	 * Same mapping as operandText(Token, int), but it also has the target's type name. That name is
	 * needed to emit typed casts into object types, and some source/target pairs map differently
	 * here.
	 */
	public static String operandText(Token token, TypeDescriptor target) {
		// This overload differs from the code-only one in a few pairs. A null source to boolean
		// becomes vb.CBool(null) instead of false, char is boxed as Character, long is boxed as
		// Long, and a non-collection object is converted to currency or date through toString().
		if (token.constant) {
			return castByTypeCode(token, target.typeCode);
		}
		TypeDescriptor origin = token.getType();
		if (origin == null) {
			origin = VbTypes.VARIANT_TYPE;
		}
		int sourceCode = origin.typeCode;
		if (origin.array) {
			sourceCode = 8192;
		}
		String stuffs = token.getBuffer().toString();
		switch (target.typeCode) {
		case 0:
		case 14:
			switch (sourceCode) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 8192:
				return "new variant(" + stuffs + ")";
			case 0:
			case 14:
				if (origin.typeName.endsWith("vbarray")) {
					return "new variant(" + stuffs + ")";
				} else {
					return stuffs;
				}
			case 13:
				return "(variant)null";
			default:
				return stuffs;
			}
		case 1:
			switch (sourceCode) {
			case 3:
			case 9:
			case 10:
			case 11:
				return "vb.CByte(" + stuffs + ")";
			case 1:
				return stuffs;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return "(byte)" + stuffs;
			case 2:
				return "(byte)" + stuffs;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CByte(new variant(" + stuffs + "))";
				} else {
					return "vb.CByte(" + stuffs + ")";
				}
			case 0:
			case 14:
				return stuffs + ".toByte()";
			default:
				return stuffs;
			}
		case 3:
			switch (sourceCode) {
			case 3:
				return stuffs;

			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CBool(new variant(" + stuffs + "))";
				} else {
					return "vb.CBool(" + stuffs + ")";
				}
			case 0:
			case 14:
				return stuffs + ".toBool()";
			default:
				// Every source other than boolean, object and variant, including null, goes to
				// vb.CBool at runtime.
				return "vb.CBool(" + stuffs + ")";
			}
		case 4:
			switch (sourceCode) {
			case 1:
			case 4:
				return stuffs;
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return "vb.CInt(" + stuffs + ")";
			case 5:
			case 6:
				return "(short)" + stuffs;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(short)" + stuffs + ".toDouble()";
				} else {
					return "vb.CInt(" + stuffs + ")";
				}
			case 0:
			case 14:
				return stuffs + ".toShort()";

			case 2:
				// A char source is narrowed to short by a cast.
				return "(short)" + stuffs;
			default:
				return stuffs;
			}
		case 5:
			switch (sourceCode) {
			case 1:
			case 4:
			case 5:
				return stuffs;
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return "vb.CLng(" + stuffs + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(int)" + stuffs + ".toDouble()";
				} else {
					return "vb.CLng(" + stuffs + ")";
				}
			case 0:
			case 14:
				return stuffs + ".toInt()";

			case 2:
			case 6:
				return "(int)" + stuffs;
			default:
				return stuffs;
			}
		case 7:
			switch (sourceCode) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
				// Char, like the integer codes, widens to float implicitly, so it passes through.
				return stuffs;
			case 3:
			case 9:
			case 10:
			case 11:
				return "vb.CSng(" + stuffs + ")";
			case 8:
				return "(float)" + stuffs;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "(float)" + stuffs + ".toDouble()";
				} else {
					return "vb.CSng(" + stuffs + ")";
				}
			case 0:
			case 14:
				return stuffs + ".toDouble()";
			default:
				return stuffs;
			}
		case 8:
			switch (sourceCode) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return stuffs;
			case 3:
			case 9:
			case 10:
			case 11:
				return "vb.CDbl(" + stuffs + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return stuffs + ".toDouble()";
				} else {
					return "vb.CDbl(" + stuffs + ")";
				}
			case 0:
			case 14:
				return stuffs + ".toDouble()";
			default:
				return stuffs;
			}
		case 9:
			switch (sourceCode) {
			case 9:
				return stuffs;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 11:
				return "vb.CCur(" + stuffs + ")";
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CCur(new variant(" + stuffs + "))";
				} else {
					// A non-collection object is turned into a string first, and vb.CCur then
					// parses that string.
					return "vb.CCur(" + stuffs + ".toString())";
				}
			case 0:
			case 14:
				return stuffs + ".toCurr()";
			case 13:
				return "vb.CCur((variant)null)";
			default:
				return stuffs;
			}

		case 10:
			switch (sourceCode) {
			case 10:
				return stuffs;
			case 12:
				if (isCollectionType(origin.typeName)) {
					return "vb.CDate(new variant(" + stuffs + "))";
				} else {
					// Like the currency case, a non-collection object reaches vb.CDate as a
					// string.
					return "vb.CDate(" + stuffs + ".toString())";
				}
			case 0:
			case 14:
				return stuffs + ".toDate()";
			case 13:
				return "vb.CDate((variant)null)";
			default:
				return "vb.CDate(" + stuffs + ")";
			}
		case 11:
			switch (sourceCode) {
			case 11:
				return stuffs;
			case 8192:
			case 9:
			case 10:
			case 12:
				// An array source is turned into a string through toString.
				return stuffs + ".toString()";
			case 0:
			case 14:
				return stuffs + ".toString()";
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return "vb.CStr(" + stuffs + ")";
			case 13:
				return "(String)null";
			default:
				return stuffs;
			}
		case 12:
			switch (sourceCode) {
			case 9:
			case 10:
			case 12:
				return stuffs;

			case 11:
				return stuffs;

			case 1:
				return "new Byte(" + stuffs + ")";
			case 2:
				return "new Character(" + stuffs + ")";
			case 4:
				return "new Short(" + stuffs + ")";
			case 5:
				return "new Integer(" + stuffs + ")";
			case 6:
				return "new Long(" + stuffs + ")";
			case 7:
				return "new Float(" + stuffs + ")";
			case 3:
				return "new Boolean(" + stuffs + ")";
			case 8:
				return "new Double(" + stuffs + ")";
			case 0:
			case 14:
				// A variant source keeps its form when the target is the plain "object" type. For
				// any other object type, it is unwrapped with getObj() and cast to the target's
				// type name, for example "(jasp.adodb.Field)v.getObj()".
				if (target.typeName.equalsIgnoreCase("object")) {
					return stuffs;
				}
				return "(" + target.typeName + ")" + stuffs + ".getObj()";
			case 13:
				// A null source becomes null cast to the target type name, so that overloads
				// resolve in the generated code.
				return "(" + target.typeName + ")null";
			default:
				return stuffs;
			}
		case 4096:
			return stuffs;
		case 8192:
			if (sourceCode != target.typeCode) {
				return "new vbarray(" + stuffs + ")";
			}
			break;
		default:
			break;
		}
		return stuffs;
	}

	public static boolean isCollectionType(String typeName) {
		if (typeName == null)
			return false;
		if (typeName.equals("jasp.buildin.IStringList")
				|| typeName.equals("jasp.util.Collection")
				|| typeName.equals("jasp.buildin.IReadCookie")
				|| typeName.equals("jasp.buildin.IWriteCookie")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parallel to defaultpro: the entry at each index here is paired with the property name at the
	 * same index there. Both arrays hold 11 entries and must stay the same length.
	 */
	private static String[] objlist = {
			"jasp.buildin.IStringList",
			"jasp.buildin.IReadCookie",
			"jasp.buildin.IWriteCookie",
			"jasp.buildin.ASPCookie",
			"jasp.adodb.Connection",
			"jasp.adodb.Parameter",
			"jasp.adodb.Property",
			"jasp.adodb.Field",
			"jasp.adodb.Error",
			"jasp.vbs.Err",
			"jasp.vbs.vbErr" };

	// default property of each class in objlist, by index
	private static String[] defaultpro = {
			"toString",
			"Value",
			"Value",
			"Value",
			"ConnectionString",
			"Value",
			"Value",
			"Value",
			"Description",
			"Number",
			"Number"
	};

	/**
	 * Linear, case-sensitive search. It returns null for a name that is not in objlist, and a null
	 * className throws a NullPointerException on the first comparison.
	 */
	public static String getDefaultProperty(String className) {
		for (int i = 0; i < objlist.length; i++) {
			if (className.equals(objlist[i])) {
				return defaultpro[i];
			}
		}
		return null;
	}

	/**
	 * Appends a call to the type's default member, for example ".getValue()", and retypes the
	 * token to that method's return class. The default name comes from the fixed table first, then
	 * from the cache's default property. It returns without change when the token, its type, the
	 * converter, the name or the method is missing.
	 */
	public static void normalizeOperand(Token token) {
		if (token == null)
			return;
		TypeDescriptor type = token.getType();
		if (type == null)
			return;
		BeanMemberCache mc = type.converter;
		if (mc == null)
			return;
		String hit = null;

		// The fixed table takes priority, so its name overrides whatever default the cache reports
		// for the same class.
		hit = VbCastGenerator.getDefaultProperty(mc.name);
		if (hit == null)
			hit = mc.getDefaultPropertyName();
		Method mm = null;
		if (hit == null)
			return;
		// In bean-info mode only the property's read method is used. Otherwise a method with that
		// exact name is tried first and then the getter.
		if (mc.isBeanInfoMode()) {
			mm = mc.getReadMethod(hit);
		} else {
			mm = mc.getMethod(hit);

			if (mm == null) {
				mm = mc.getGetter(hit);
			}
		}
		// The token is retyped by the method's return class name, so a method returning String
		// gives a descriptor for "java.lang.String".
		if (mm == null)
			return;

		// mm != null
		token.append("." + mm.getName() + "()", new TypeDescriptor(mm
				.getReturnType().getName()));
	}

	/**
	 * Works out the type normalizeOperand would produce, without changing the token. It falls
	 * back to the token's own type. Unlike normalizeOperand, it requires token.getType() to
	 * be non-null.
	 */
	public static TypeDescriptor resolveDefaultType(Token token) {
		TypeDescriptor type = token.getType();
		// A token with a null type throws a NullPointerException here.
		BeanMemberCache mc = type.converter;

		if (mc == null)
			return type;

		String hit = VbCastGenerator.getDefaultProperty(mc.name);
		if (hit == null)
			hit = mc.getDefaultPropertyName();

		Method mm = null;
		if (hit == null)
			return type;
		// Uses the same lookup order as normalizeOperand, so the two report the same default
		// member.
		if (mc.isBeanInfoMode()) {
			mm = mc.getReadMethod(hit);
		} else {
			mm = mc.getMethod(hit);
			if (mm == null) {
				mm = mc.getGetter(hit);
			}
		}
		if (mm == null)
			return type;
		return new TypeDescriptor(mm.getReturnType().getName());
	}

	/**
	 * Returns the part before the last dot, so "a.b.C" gives "a.b". A name without a dot gives
	 * null.
	 */
	public static String getPackageName(String name) {
		if (name == null)
			return null;
		int idx = name.lastIndexOf(".");
		if (idx == -1)
			return null;
		return name.substring(0, idx);
	}

	/**
	 * Returns the part after the last dot, so "a.b.C" gives "C". Unlike getPackageName, a name
	 * without a dot is returned whole.
	 */
	public static String getSimpleName(String name) {
		if (name == null)
			return null;
		int idx = name.lastIndexOf(".");
		if (idx == -1)
			return name;
		return name.substring(idx + 1);
	}

}
