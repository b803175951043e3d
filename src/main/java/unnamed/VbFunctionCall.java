package unnamed;

import java.lang.reflect.Method;
import java.util.Stack;
import java.util.Vector;

/**
 * Turns a call to a built-in VBScript function into a Java expression on the vb runtime class. It
 * pushes that expression, with its type, onto the interpreter's expression stack.
 */
public class VbFunctionCall {
	private ConverterContext context = null;
	private CodeGenerator interpreter;
	/**
	 * Method table of jasp.vbs.vb, fetched once when the class loads. Overloads for each call are
	 * looked up here by name and argument count.
	 */
	static private BeanMemberCache vbClassInfo = TypeRegistry
			.getClassInfo("jasp.vbs.vb");
	/**
	 * Codes are grouped by hundreds, as the trailing names show: conversions below 100, date and
	 * time 1xx, formatting 2xx, math 3xx, miscellaneous 4xx, strings 5xx.
	 */
	static final int CODE_1 = 1; // vb.CCur
	static final int CODE_2 = 2; // vb.CDbl
	static final int CODE_3 = 3; // vb.Oct
	static final int CODE_4 = 4; // vb.CDate
	static final int CODE_5 = 5; // vb.CInt
	static final int CODE_6 = 6; // vb.Int
	static final int CODE_7 = 7; // vb.CLng
	static final int CODE_8 = 8; // vb.CByte
	static final int CODE_10 = 10; // vb.Chr
	static final int CODE_11 = 11; // vb.CSng
	static final int CODE_12 = 12; // vb.Hex
	static final int CODE_13 = 13; // vb.Asc
	static final int CODE_14 = 14; // vb.Sgn
	static final int CODE_15 = 15; // vb.Fix
	static final int CODE_16 = 16; // vb.CStr
	static final int CODE_17 = 17; // vb.CBool
	static final int CODE_18 = 18; // vb.AscB
	static final int CODE_19 = 19; // vb.AscW
	static final int CODE_20 = 20; // vb.ChrB
	static final int CODE_21 = 21; // vb.ChrW
	static final int CODE_101 = 101; // vb.Now
	static final int CODE_102 = 102; // vb.Date
	static final int CODE_103 = 103; // vb.Time
	static final int CODE_104 = 104; // vb.DateAdd
	static final int CODE_105 = 105; // vb.DateDiff
	static final int CODE_106 = 106; // vb.DatePart
	static final int CODE_107 = 107; // vb.DateSerial
	static final int CODE_108 = 108; // vb.DateValue
	static final int CODE_109 = 109; // vb.Day
	static final int CODE_110 = 110; // vb.Hour
	static final int CODE_111 = 111; // vb.Month
	static final int CODE_112 = 112; // vb.MonthName
	static final int CODE_113 = 113; // vb.Minute
	static final int CODE_114 = 114; // vb.Timer
	static final int CODE_115 = 115; // vb.TimeSerial
	static final int CODE_116 = 116; // vb.TimeValue
	static final int CODE_117 = 117; // vb.Weekday
	static final int CODE_118 = 118; // vb.WeekdayName
	static final int CODE_119 = 119; // vb.Year
	static final int CODE_120 = 120; // vb.Second
	static final int CODE_201 = 201; // vb.FormatCurrency
	static final int CODE_202 = 202; // vb.FormatNumber
	static final int CODE_203 = 203; // vb.FormatDateTime
	static final int CODE_204 = 204; // vb.FormatPercent
	static final int CODE_301 = 301; // vb.Log
	static final int CODE_302 = 302; // vb.Atn
	static final int CODE_303 = 303; // vb.Rnd
	static final int CODE_304 = 304; // vb.Sin
	static final int CODE_305 = 305; // vb.Sqr
	static final int CODE_306 = 306; // vb.Cos
	static final int CODE_307 = 307; // vb.Abs
	static final int CODE_308 = 308; // vb.Exp
	static final int CODE_309 = 309; // vb.Tan
	static final int CODE_401 = 401; // vb.RGB
	static final int CODE_402 = 402; // vb.IsObject
	static final int CODE_403 = 403; // vb.Array
	static final int CODE_404 = 404; // vb.Round
	static final int CODE_405 = 405; // vb.IsNumeric
	static final int CODE_406 = 406; // vb.IsDate
	static final int CODE_407 = 407; // vb.Eval
	static final int CODE_408 = 408; // vb.IsNull
	static final int CODE_409 = 409; // vb.TypeName
	static final int CODE_410 = 410; // vb.IsArray
	static final int CODE_411 = 411; // vb.IsEmpty
	static final int CODE_412 = 412; // vb.UBound
	static final int CODE_413 = 413; // vb.VarType
	static final int CODE_414 = 414; // vb.LBound
	static final int CODE_415 = 415; // vb.CreateObject
	static final int CODE_416 = 416; // vb.GetLocale
	static final int CODE_417 = 417; // vb.GetObject
	static final int CODE_418 = 418; // vb.GetRef
	static final int CODE_419 = 419; // vb.InputBox
	static final int CODE_420 = 420; // vb.LoadPicture
	static final int CODE_421 = 421; // vb.MsgBox
	static final int CODE_422 = 422; // vb.ScriptEngine
	static final int CODE_423 = 423; // vb.ScriptEngineBuildVersion
	static final int CODE_424 = 424; // vb.ScriptEngineMajorVersion
	static final int CODE_425 = 425; // vb.ScriptEngineMinorVersion
	static final int CODE_426 = 426; // vb.SetLocale
	static final int CODE_501 = 501; // vb.Replace
	static final int CODE_502 = 502; // vb.Filter
	static final int CODE_503 = 503; // vb.LCase
	static final int CODE_504 = 504; // vb.StrComp
	static final int CODE_505 = 505; // vb.LenB
	static final int CODE_506 = 506; // vb.StrReverse
	static final int CODE_507 = 507; // vb.InStrRev
	static final int CODE_508 = 508; // vb.LTrim
	static final int CODE_509 = 509; // vb.RTrim
	static final int CODE_510 = 510; // vb.InStr
	static final int CODE_511 = 511; // vb.Space
	static final int CODE_512 = 512; // vb.UCase
	static final int CODE_513 = 513; // vb.LeftB
	static final int CODE_514 = 514; // vb.InStrB
	static final int CODE_515 = 515; // vb.Right
	static final int CODE_516 = 516; // vb.Len
	static final int CODE_517 = 517; // vb.String
	static final int CODE_518 = 518; // vb.Trim
	static final int CODE_519 = 519; // vb.Left
	static final int CODE_520 = 520; // vb.RightB
	static final int CODE_521 = 521; // vb.Split
	static final int CODE_522 = 522; // vb.Mid
	static final int CODE_523 = 523; // vb.Join
	static final int CODE_524 = 524; // vb.MidB
	static final int CODE_525 = 525; // vb.Escape
	static final int CODE_526 = 526; // vb.Unescape
	/**
	 * Must stay sorted by lowercase name, because indexOfFunction does a binary search on it. It
	 * must also stay index-aligned with funcCodes, so a new name and its code go in at the same
	 * position in both arrays.
	 */
	private static String[] funcName = {
			"Abs", "Array", "Asc", "AscB", "AscW", "Atn", "CBool", "CByte",
			"CCur", "CDate", "CDbl", "Chr", "ChrB", "ChrW", "CInt", "CLng",
			"Cos", "CreateObject", "CSng", "CStr", "Date", "DateAdd",
			"DateDiff", "DatePart", "DateSerial", "DateValue", "Day", "Escape",
			"Eval", "Exp", "Filter", "Fix", "FormatCurrency",
			"FormatDateTime", "FormatNumber", "FormatPercent", "GetLocale",
			"GetObject", "GetRef", "Hex", "Hour", "InputBox", "InStr",
			"InStrB", "InStrRev", "Int", "IsArray", "IsDate", "IsEmpty",
			"IsNull", "IsNumeric", "IsObject", "Join", "LBound", "LCase",
			"Left", "LeftB", "Len", "LenB", "LoadPicture", "Log", "LTrim",
			"Mid", "MidB", "Minute", "Month", "MonthName", "MsgBox", "Now",
			"Oct", "Replace", "RGB", "Right", "RightB", "Rnd", "Round",
			"RTrim", "ScriptEngine", "ScriptEngineBuildVersion",
			"ScriptEngineMajorVersion", "ScriptEngineMinorVersion", "Second",
			"SetLocale", "Sgn", "Sin", "Space", "Split", "Sqr", "StrComp",
			"String", "StrReverse", "Tan", "Time", "Timer", "TimeSerial",
			"TimeValue", "Trim", "TypeName", "UBound", "UCase", "Unescape",
			"VarType", "Weekday", "WeekdayName", "Year" };
	/**
	 * Byte and wide variants. emitCall drops their last letter, so they call the same vb method as
	 * the plain form.
	 */
	private static String[] bytefunc = { "AscB", "AscW", "ChrB", "ChrW",
			"InStrB", "LeftB", "LenB", "MidB", "RightB" };
	// function code for each entry of funcName, by index
	private static int[] funcCodes = { CODE_307, CODE_403, CODE_13, CODE_18,
			CODE_19, CODE_302, CODE_17, CODE_8, CODE_1, CODE_4, CODE_2,
			CODE_10, CODE_20, CODE_21, CODE_5, CODE_7, CODE_306, CODE_415,
			CODE_11, CODE_16, CODE_102, CODE_104, CODE_105, CODE_106,
			CODE_107, CODE_108, CODE_109, CODE_525, CODE_407, CODE_308,
			CODE_502, CODE_15, CODE_201, CODE_203, CODE_202, CODE_204,
			CODE_416, CODE_417, CODE_418, CODE_12, CODE_110, CODE_419,
			CODE_510, CODE_514, CODE_507, CODE_6, CODE_410, CODE_406,
			CODE_411, CODE_408, CODE_405, CODE_402, CODE_523, CODE_414,
			CODE_503, CODE_519, CODE_513, CODE_516, CODE_505, CODE_420,
			CODE_301, CODE_508, CODE_522, CODE_524, CODE_113, CODE_111,
			CODE_112, CODE_421, CODE_101, CODE_3, CODE_501, CODE_401,
			CODE_515, CODE_520, CODE_303, CODE_404, CODE_509, CODE_422,
			CODE_423, CODE_424, CODE_425, CODE_120, CODE_426, CODE_14,
			CODE_304, CODE_511, CODE_521, CODE_305, CODE_504, CODE_517,
			CODE_506, CODE_309, CODE_103, CODE_114, CODE_115, CODE_116,
			CODE_518, CODE_409, CODE_412, CODE_512, CODE_526, CODE_413,
			CODE_117, CODE_118, CODE_119 };

	public VbFunctionCall(ConverterContext context) {
		super();
		this.interpreter = context.engine;
		this.context = context;
	}

	/**
	 * Exact, case-sensitive match against bytefunc.
	 */
	private static boolean isByteFunction(String funcName) {
		int len = bytefunc.length;
		for (int i = 0; i < len; i++) {
			if (funcName.equals(bytefunc[i]))
				return true;
		}
		return false;
	}

	/**
	 * Case-insensitive binary search. Returns the index into funcName, or -1 when the word is not
	 * a built-in; for example, "LEN" becomes "len" and lands on the index of "Len".
	 */
	static public int indexOfFunction(String word) {
		int result = -1;
		int lo = 0, md = 0, hi = funcName.length - 1, cp = 0;
		word = word.toLowerCase();
		while (hi >= lo) {
			md = (hi + lo) / 2;
			// Each probe lowercases the table entry, so the order that counts is the lowercase
			// order, not the declared mixed-case order.
			cp = word.compareTo(funcName[md].toLowerCase());
			if (cp == 0) {
				result = md;
				break;
			}
			if (cp > 0)
				lo = md + 1;
			else if (cp < 0)
				hi = md - 1;
		}
		return result;
	}

	// type code of the result of the function at the given index
	public static int returnTypeOf(int functionId) {
		int result;
		// functionId is an index into funcName and is translated to a function code here. It must
		// be a real index, not the -1 of a failed lookup. The returned numbers are later passed to
		// VbTypes.typeForCode.
		switch (funcCodes[functionId]) {
		case CODE_1: // vb.CCur
			result = 8;
			break;
		case CODE_2: // vb.CDbl
			result = 8;
			break;
		case CODE_3: // vb.Oct
			result = 11;
			break;
		case CODE_4: // vb.CDate
			result = 10;
			break;
		case CODE_5: // vb.CInt
			result = 4;
			break;
		case CODE_6: // vb.Int
			result = 4;
			break;
		case CODE_7: // vb.CLng
			result = 5;
			break;
		case CODE_8: // vb.CByte
			result = 1;
			break;
		case CODE_10: // vb.Chr
		case CODE_20: // vb.ChrB
		case CODE_21: // vb.ChrW
			result = 11;
			break;
		case CODE_11: // vb.CSng
			result = 7;
			break;
		case CODE_12: // vb.Hex
			result = 11;
			break;
		case CODE_13: // vb.Asc
		case CODE_18: // vb.AscB
		case CODE_19: // vb.AscW
		case CODE_302: // vb.Atn
		case CODE_307: // vb.Abs
			result = 8;
			break;
		case CODE_14: // vb.Sgn
			result = 5;
			break;
		case CODE_15: // vb.Fix
			result = 8;
			break;
		case CODE_16: // vb.CStr
			result = 11;
			break;
		case CODE_17: // vb.CBool
			result = 3;
			break;
		case CODE_101: // vb.Now
			result = 10;
			break;
		case CODE_102: // vb.Date
		case CODE_104: // vb.DateAdd
		case CODE_105: // vb.DateDiff
		case CODE_106: // vb.DatePart
		case CODE_107: // vb.DateSerial
		case CODE_108: // vb.DateValue
			result = 10;
			break;
		case CODE_103: // vb.Time
		case CODE_115: // vb.TimeSerial
		case CODE_116: // vb.TimeValue
			result = 10;
			break;
		case CODE_109: // vb.Day
			result = 5;
			break;
		case CODE_110: // vb.Hour
			result = 5;
			break;
		case CODE_111: // vb.Month
		case CODE_113: // vb.Minute
			result = 5;
			break;
		case CODE_112: // vb.MonthName
			result = 11;
			break;
		case CODE_114: // vb.Timer
			result = 8;
			break;
		case CODE_117: // vb.Weekday
			result = 5;
			break;
		case CODE_118: // vb.WeekdayName
			result = 11;
			break;
		case CODE_119: // vb.Year
			result = 5;
			break;
		case CODE_120: // vb.Second
			result = 5;
			break;
		case CODE_201: // vb.FormatCurrency
		case CODE_202: // vb.FormatNumber
		case CODE_203: // vb.FormatDateTime
		case CODE_204: // vb.FormatPercent
			result = 11;
			break;
		case CODE_301: // vb.Log
		case CODE_420: // vb.LoadPicture
			result = 8;
			break;
		case CODE_303: // vb.Rnd
		case CODE_404: // vb.Round
			result = 8;
			break;
		case CODE_304: // vb.Sin
			result = 8;
			break;
		case CODE_305: // vb.Sqr
			result = 8;
			break;
		case CODE_306: // vb.Cos
			result = 8;
			break;
		case CODE_308: // vb.Exp
		case CODE_407: // vb.Eval
			result = 8;
			break;
		case CODE_309: // vb.Tan
			result = 8;
			break;
		case CODE_401: // vb.RGB
			result = 5;
			break;
		case CODE_402: // vb.IsObject
		case CODE_405: // vb.IsNumeric
		case CODE_406: // vb.IsDate
		case CODE_408: // vb.IsNull
		case CODE_410: // vb.IsArray
		case CODE_411: // vb.IsEmpty
			result = 3;
			break;
		case CODE_403: // vb.Array
			result = 0;
			break;
		case CODE_409: // vb.TypeName
		case CODE_518: // vb.Trim
			result = 11;
			break;
		case CODE_412: // vb.UBound
			result = 5;
			break;
		case CODE_413: // vb.VarType
			result = 11;
			break;
		case CODE_414: // vb.LBound
			result = 5;
			break;
		case CODE_415: // vb.CreateObject
			result = 12;
			break;
		case CODE_416: // vb.GetLocale
		case CODE_417: // vb.GetObject
		case CODE_418: // vb.GetRef
			result = 12;
			break;
		case CODE_419: // vb.InputBox
		case CODE_507: // vb.InStrRev
		case CODE_510: // vb.InStr
		case CODE_514: // vb.InStrB
			result = 5;
			break;
		case CODE_422: // vb.ScriptEngine
		case CODE_509: // vb.RTrim
			result = 11;
			break;
		case CODE_423: // vb.ScriptEngineBuildVersion
		case CODE_424: // vb.ScriptEngineMajorVersion
		case CODE_425: // vb.ScriptEngineMinorVersion
			result = 5;
			break;
		case CODE_501: // vb.Replace
			result = 11;
			break;
		case CODE_502: // vb.Filter
			result = 11;
			break;
		case CODE_503: // vb.LCase
		case CODE_513: // vb.LeftB
		case CODE_519: // vb.Left
			result = 11;
			break;
		case CODE_504: // vb.StrComp
			result = 5;
			break;
		case CODE_505: // vb.LenB
		case CODE_516: // vb.Len
			result = 5;
			break;
		case CODE_506: // vb.StrReverse
		case CODE_517: // vb.String
			result = 11;
			break;
		case CODE_508: // vb.LTrim
		case CODE_522: // vb.Mid
		case CODE_524: // vb.MidB
			result = 11;
			break;
		case CODE_511: // vb.Space
			result = 11;
			break;
		case CODE_512: // vb.UCase
			result = 11;
			break;
		case CODE_515: // vb.Right
		case CODE_520: // vb.RightB
			result = 11;
			break;
		case CODE_521: // vb.Split
			result = 11;
			break;
		case CODE_523: // vb.Join
			result = 11;
			break;
		case CODE_525: // vb.Escape
		case CODE_526: // vb.Unescape
			result = 11;
			break;
		default: {
			// no known return type
			result = 0;
			break;
		}
		}
		return result;
	}

	/**
	 * Builds the call text and pushes it as one expression. argCount is true when the call has an
	 * argument list. Its arguments then sit on top of the argument stack as a chain linked through
	 * getLeft, with the first argument at the head.
	 */
	public void emitCall(int functionId, boolean argCount) {
		try {
			Token arg;
			String objectClassName = null;
			int resultType, paramCount;
			String cName;
			int code = funcCodes[functionId];
			String name = funcName[functionId];
			// Example: "MidB" becomes "Mid", so the emitted call is vb.Mid and overloads are
			// searched under "Mid".
			if (isByteFunction(name))
				name = name.substring(0, name.length() - 1);
			cName = "vb." + name;
			// This type is only a default. Abs and CreateObject adjust it below, and a resolved
			// method's own return type replaces it when pushing.
			resultType = returnTypeOf(functionId);
			StringBuffer result = new StringBuffer();
			result.append(cName);
			Method met = null;
			paramCount = 0;
			Stack params = null;
			Token argument = null;
			if (argCount) {
				params = interpreter.symbols.getValueStack();
				arg = (Token) params.peek();
				// Walks the chain without popping it, to count the arguments and keep the first
				// one for the checks below.
				while (arg != null) {
					if (paramCount == 0)
						argument = arg;
					paramCount++;
					arg = arg.getLeft();
				}
			}
			// Handle functions with inconstant types here
			switch (funcCodes[functionId]) {
			// Abs takes the type of its argument, except that type code 11 is reported as 8.
			case CODE_307: // vb.Abs
				resultType = argument.getTypeCode();
				if (resultType == 11)
					resultType = 8;
				break;
			// Array is emitted as chained adds on a new pVector, e.g. vb.Array(new
			// pVector().add(a).add(b)), or as vb.Array() with no arguments. It pushes and returns
			// here, skipping the overload lookup.
			case CODE_403: // vb.Array
				if (params != null) {
					result.append("(");
					result.append("new pVector()");
					// Only the call's own argument list, the top chain, holds the elements.
					Token current = (Token) params.pop();
					while (current != null) {
						result.append(".add(").append(current.getBuffer())
								.append(")");
						current = current.getLeft();
					}
					result.append(")");
				} else
					result.append("()");
				TypeDescriptor arrayType = VbTypes.typeForCode(VbTypes.VT_ARRAY);
				interpreter.symbols.push(result,
						appendIndexes(result, params) ? VbTypes.VARIANT_TYPE.copy() : arrayType);
				return;
			case CODE_415: // vb.CreateObject
				// Only a constant class name can be mapped to a Java class at conversion time,
				// which switches emission to a constructor call further down. Otherwise the call
				// stays vb.CreateObject with result type 14.
				if ((argument != null) && (argument.constant)) {
					interpreter
							.reportError((argument.getString()));
					objectClassName = VbTypes
							.mapObjectType(argument.getString());
					interpreter.addMessage(objectClassName);
				} else
					resultType = 14;
				break;
			}
			if (argCount) {
				if (objectClassName == null) {
					// This pop consumes the chain counted above; from here arg walks the same
					// arguments in order.
					arg = (Token) params.pop();
					Vector methVect = vbClassInfo.findMethods(name, paramCount);
					// No overload matches this name and argument count. The error is reported and
					// the bare function name is pushed, so conversion can go on.
					if (methVect == null) {
						interpreter
								.reportStatus("Wrong number of arguments or invalid property assignment: '"
										+ funcName[functionId] + "'");
						interpreter.symbols
								.push(funcName[functionId],
										VbTypes.typeForCode(resultType));
						return;
					}
					// TypeName and IsObject are exempt from the argument check.
					if ((funcCodes[functionId] != CODE_409)
							&& (funcCodes[functionId] != CODE_402)) {
						this.context.controlHandler
								.markVariants(arg);
					}
					// Each argument is converted to the parameter type at its position in the
					// chosen overload. ", " goes between arguments, none after the last; two
					// arguments give vb.Left(a, b).
					int overloadIndex = VbTypes.bestOverload(arg, methVect);
					met = (Method) methVect.elementAt(overloadIndex);
					Class[] paramTypes = met.getParameterTypes();
					int i = 0;
					result.append("(");
					while (arg != null) {
						result
								.append(this.context.outputHandler.operandText(
										arg, new TypeDescriptor(paramTypes[i]
												.getName())));
						i++;
						if (i != paramCount)
							result.append(", ");
						arg = arg.getLeft();
					}
					result.append(")");
				} else {
					// The constructor replaces the vb. call entirely. The first argument is the
					// class name and is skipped; the rest are copied as written, without type
					// conversion. With the name, a and b as arguments the result is new <simple
					// name>(a,b).
					result = new StringBuffer();
					result.append("new ").append(
							VbCastGenerator.getSimpleName(objectClassName));
					arg = (Token) params.pop();
					arg = arg.getLeft();
					// count starts at 1 for the skipped name, so no separator follows the argument
					// that brings count to paramCount.
					int count = 1;
					result.append("(");
					while (arg != null) {
						count++;
						result.append((arg.getBuffer()));
						if (count != paramCount)
							result.append(",");
						arg = arg.getLeft();
					}
					result.append(")");
				}
			} else
				result.append("()");
			// Push type: an item of the result is a variant, else the chosen overload's Java return
			// type, else the code worked out above, or for a constructor the mapped class name.
			if (appendIndexes(result, params))
				interpreter.symbols.push(result, VbTypes.VARIANT_TYPE.copy());
			else if (objectClassName == null) {
				if (met != null)
					interpreter.symbols
							.push(result,
									new TypeDescriptor(met.getReturnType()
											.getName()));
				else
					interpreter.symbols.push(result,
							VbTypes.typeForCode(resultType));
			} else
				interpreter.symbols.push(result,
						new TypeDescriptor(objectClassName));
		} catch (Exception e) {
			// Any exception during emission is printed and not rethrown. It is reported, and the
			// bare function name is pushed, as for a wrong number of arguments.
			e.printStackTrace();
			interpreter.reportStatus("Wrong number of arguments or invalid property assignment: '"
					+ funcName[functionId] + "'");
			interpreter.symbols.push(funcName[functionId], VbTypes.typeForCode(returnTypeOf(functionId)));
		}
	}

	/**
	 * Index groups left after the call's own argument list, as in Split(s, ",")(1), read an item
	 * of its result: getItem for one index, elementAt for more. Returns whether there were any.
	 */
	private boolean appendIndexes(StringBuffer result, Stack params) {
		boolean indexed = false;
		while (params != null && !params.empty()) {
			Token arg = (Token) params.pop();
			result.append(arg != null && arg.getLeft() != null ? ".elementAt(" : ".getItem(");
			for (; arg != null; arg = arg.getLeft())
				result.append(this.context.outputHandler.operandText(arg, VbTypes.INT_TYPE))
						.append(arg.getLeft() != null ? ", " : "");
			result.append(")");
			indexed = true;
		}
		return indexed;
	}
}
