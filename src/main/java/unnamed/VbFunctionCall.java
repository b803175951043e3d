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
	static final int FN_CCUR = 1; // vb.CCur
	static final int FN_CDBL = 2; // vb.CDbl
	static final int FN_OCT = 3; // vb.Oct
	static final int FN_CDATE = 4; // vb.CDate
	static final int FN_CINT = 5; // vb.CInt
	static final int FN_INT = 6; // vb.Int
	static final int FN_CLNG = 7; // vb.CLng
	static final int FN_CBYTE = 8; // vb.CByte
	static final int FN_CHR = 10; // vb.Chr
	static final int FN_CSNG = 11; // vb.CSng
	static final int FN_HEX = 12; // vb.Hex
	static final int FN_ASC = 13; // vb.Asc
	static final int FN_SGN = 14; // vb.Sgn
	static final int FN_FIX = 15; // vb.Fix
	static final int FN_CSTR = 16; // vb.CStr
	static final int FN_CBOOL = 17; // vb.CBool
	static final int FN_ASCB = 18; // vb.AscB
	static final int FN_ASCW = 19; // vb.AscW
	static final int FN_CHRB = 20; // vb.ChrB
	static final int FN_CHRW = 21; // vb.ChrW
	static final int FN_NOW = 101; // vb.Now
	static final int FN_DATE = 102; // vb.Date
	static final int FN_TIME = 103; // vb.Time
	static final int FN_DATEADD = 104; // vb.DateAdd
	static final int FN_DATEDIFF = 105; // vb.DateDiff
	static final int FN_DATEPART = 106; // vb.DatePart
	static final int FN_DATESERIAL = 107; // vb.DateSerial
	static final int FN_DATEVALUE = 108; // vb.DateValue
	static final int FN_DAY = 109; // vb.Day
	static final int FN_HOUR = 110; // vb.Hour
	static final int FN_MONTH = 111; // vb.Month
	static final int FN_MONTHNAME = 112; // vb.MonthName
	static final int FN_MINUTE = 113; // vb.Minute
	static final int FN_TIMER = 114; // vb.Timer
	static final int FN_TIMESERIAL = 115; // vb.TimeSerial
	static final int FN_TIMEVALUE = 116; // vb.TimeValue
	static final int FN_WEEKDAY = 117; // vb.Weekday
	static final int FN_WEEKDAYNAME = 118; // vb.WeekdayName
	static final int FN_YEAR = 119; // vb.Year
	static final int FN_SECOND = 120; // vb.Second
	static final int FN_FORMATCURRENCY = 201; // vb.FormatCurrency
	static final int FN_FORMATNUMBER = 202; // vb.FormatNumber
	static final int FN_FORMATDATETIME = 203; // vb.FormatDateTime
	static final int FN_FORMATPERCENT = 204; // vb.FormatPercent
	static final int FN_LOG = 301; // vb.Log
	static final int FN_ATN = 302; // vb.Atn
	static final int FN_RND = 303; // vb.Rnd
	static final int FN_SIN = 304; // vb.Sin
	static final int FN_SQR = 305; // vb.Sqr
	static final int FN_COS = 306; // vb.Cos
	static final int FN_ABS = 307; // vb.Abs
	static final int FN_EXP = 308; // vb.Exp
	static final int FN_TAN = 309; // vb.Tan
	static final int FN_RGB = 401; // vb.RGB
	static final int FN_ISOBJECT = 402; // vb.IsObject
	static final int FN_ARRAY = 403; // vb.Array
	static final int FN_ROUND = 404; // vb.Round
	static final int FN_ISNUMERIC = 405; // vb.IsNumeric
	static final int FN_ISDATE = 406; // vb.IsDate
	static final int FN_EVAL = 407; // vb.Eval
	static final int FN_ISNULL = 408; // vb.IsNull
	static final int FN_TYPENAME = 409; // vb.TypeName
	static final int FN_ISARRAY = 410; // vb.IsArray
	static final int FN_ISEMPTY = 411; // vb.IsEmpty
	static final int FN_UBOUND = 412; // vb.UBound
	static final int FN_VARTYPE = 413; // vb.VarType
	static final int FN_LBOUND = 414; // vb.LBound
	static final int FN_CREATEOBJECT = 415; // vb.CreateObject
	static final int FN_GETLOCALE = 416; // vb.GetLocale
	static final int FN_GETOBJECT = 417; // vb.GetObject
	static final int FN_GETREF = 418; // vb.GetRef
	static final int FN_INPUTBOX = 419; // vb.InputBox
	static final int FN_LOADPICTURE = 420; // vb.LoadPicture
	static final int FN_MSGBOX = 421; // vb.MsgBox
	static final int FN_SCRIPTENGINE = 422; // vb.ScriptEngine
	static final int FN_SCRIPTENGINEBUILDVERSION = 423; // vb.ScriptEngineBuildVersion
	static final int FN_SCRIPTENGINEMAJORVERSION = 424; // vb.ScriptEngineMajorVersion
	static final int FN_SCRIPTENGINEMINORVERSION = 425; // vb.ScriptEngineMinorVersion
	static final int FN_SETLOCALE = 426; // vb.SetLocale
	static final int FN_REPLACE = 501; // vb.Replace
	static final int FN_FILTER = 502; // vb.Filter
	static final int FN_LCASE = 503; // vb.LCase
	static final int FN_STRCOMP = 504; // vb.StrComp
	static final int FN_LENB = 505; // vb.LenB
	static final int FN_STRREVERSE = 506; // vb.StrReverse
	static final int FN_INSTRREV = 507; // vb.InStrRev
	static final int FN_LTRIM = 508; // vb.LTrim
	static final int FN_RTRIM = 509; // vb.RTrim
	static final int FN_INSTR = 510; // vb.InStr
	static final int FN_SPACE = 511; // vb.Space
	static final int FN_UCASE = 512; // vb.UCase
	static final int FN_LEFTB = 513; // vb.LeftB
	static final int FN_INSTRB = 514; // vb.InStrB
	static final int FN_RIGHT = 515; // vb.Right
	static final int FN_LEN = 516; // vb.Len
	static final int FN_STRING = 517; // vb.String
	static final int FN_TRIM = 518; // vb.Trim
	static final int FN_LEFT = 519; // vb.Left
	static final int FN_RIGHTB = 520; // vb.RightB
	static final int FN_SPLIT = 521; // vb.Split
	static final int FN_MID = 522; // vb.Mid
	static final int FN_JOIN = 523; // vb.Join
	static final int FN_MIDB = 524; // vb.MidB
	static final int FN_ESCAPE = 525; // vb.Escape
	static final int FN_UNESCAPE = 526; // vb.Unescape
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
	private static int[] funcCodes = { FN_ABS, FN_ARRAY, FN_ASC, FN_ASCB,
			FN_ASCW, FN_ATN, FN_CBOOL, FN_CBYTE, FN_CCUR, FN_CDATE, FN_CDBL,
			FN_CHR, FN_CHRB, FN_CHRW, FN_CINT, FN_CLNG, FN_COS, FN_CREATEOBJECT,
			FN_CSNG, FN_CSTR, FN_DATE, FN_DATEADD, FN_DATEDIFF, FN_DATEPART,
			FN_DATESERIAL, FN_DATEVALUE, FN_DAY, FN_ESCAPE, FN_EVAL, FN_EXP,
			FN_FILTER, FN_FIX, FN_FORMATCURRENCY, FN_FORMATDATETIME, FN_FORMATNUMBER, FN_FORMATPERCENT,
			FN_GETLOCALE, FN_GETOBJECT, FN_GETREF, FN_HEX, FN_HOUR, FN_INPUTBOX,
			FN_INSTR, FN_INSTRB, FN_INSTRREV, FN_INT, FN_ISARRAY, FN_ISDATE,
			FN_ISEMPTY, FN_ISNULL, FN_ISNUMERIC, FN_ISOBJECT, FN_JOIN, FN_LBOUND,
			FN_LCASE, FN_LEFT, FN_LEFTB, FN_LEN, FN_LENB, FN_LOADPICTURE,
			FN_LOG, FN_LTRIM, FN_MID, FN_MIDB, FN_MINUTE, FN_MONTH,
			FN_MONTHNAME, FN_MSGBOX, FN_NOW, FN_OCT, FN_REPLACE, FN_RGB,
			FN_RIGHT, FN_RIGHTB, FN_RND, FN_ROUND, FN_RTRIM, FN_SCRIPTENGINE,
			FN_SCRIPTENGINEBUILDVERSION, FN_SCRIPTENGINEMAJORVERSION, FN_SCRIPTENGINEMINORVERSION, FN_SECOND, FN_SETLOCALE, FN_SGN,
			FN_SIN, FN_SPACE, FN_SPLIT, FN_SQR, FN_STRCOMP, FN_STRING,
			FN_STRREVERSE, FN_TAN, FN_TIME, FN_TIMER, FN_TIMESERIAL, FN_TIMEVALUE,
			FN_TRIM, FN_TYPENAME, FN_UBOUND, FN_UCASE, FN_UNESCAPE, FN_VARTYPE,
			FN_WEEKDAY, FN_WEEKDAYNAME, FN_YEAR };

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
		case FN_CCUR: // vb.CCur
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_CDBL: // vb.CDbl
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_OCT: // vb.Oct
			result = VbTypes.VT_STRING;
			break;
		case FN_CDATE: // vb.CDate
			result = VbTypes.VT_DATE;
			break;
		case FN_CINT: // vb.CInt
			result = VbTypes.VT_SHORT;
			break;
		case FN_INT: // vb.Int
			result = VbTypes.VT_SHORT;
			break;
		case FN_CLNG: // vb.CLng
			result = VbTypes.VT_INT;
			break;
		case FN_CBYTE: // vb.CByte
			result = VbTypes.VT_BYTE;
			break;
		case FN_CHR: // vb.Chr
		case FN_CHRB: // vb.ChrB
		case FN_CHRW: // vb.ChrW
			result = VbTypes.VT_STRING;
			break;
		case FN_CSNG: // vb.CSng
			result = VbTypes.VT_FLOAT;
			break;
		case FN_HEX: // vb.Hex
			result = VbTypes.VT_STRING;
			break;
		case FN_ASC: // vb.Asc
		case FN_ASCB: // vb.AscB
		case FN_ASCW: // vb.AscW
		case FN_ATN: // vb.Atn
		case FN_ABS: // vb.Abs
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_SGN: // vb.Sgn
			result = VbTypes.VT_INT;
			break;
		case FN_FIX: // vb.Fix
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_CSTR: // vb.CStr
			result = VbTypes.VT_STRING;
			break;
		case FN_CBOOL: // vb.CBool
			result = VbTypes.VT_BOOLEAN;
			break;
		case FN_NOW: // vb.Now
			result = VbTypes.VT_DATE;
			break;
		case FN_DATE: // vb.Date
		case FN_DATEADD: // vb.DateAdd
		case FN_DATEDIFF: // vb.DateDiff
		case FN_DATEPART: // vb.DatePart
		case FN_DATESERIAL: // vb.DateSerial
		case FN_DATEVALUE: // vb.DateValue
			result = VbTypes.VT_DATE;
			break;
		case FN_TIME: // vb.Time
		case FN_TIMESERIAL: // vb.TimeSerial
		case FN_TIMEVALUE: // vb.TimeValue
			result = VbTypes.VT_DATE;
			break;
		case FN_DAY: // vb.Day
			result = VbTypes.VT_INT;
			break;
		case FN_HOUR: // vb.Hour
			result = VbTypes.VT_INT;
			break;
		case FN_MONTH: // vb.Month
		case FN_MINUTE: // vb.Minute
			result = VbTypes.VT_INT;
			break;
		case FN_MONTHNAME: // vb.MonthName
			result = VbTypes.VT_STRING;
			break;
		case FN_TIMER: // vb.Timer
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_WEEKDAY: // vb.Weekday
			result = VbTypes.VT_INT;
			break;
		case FN_WEEKDAYNAME: // vb.WeekdayName
			result = VbTypes.VT_STRING;
			break;
		case FN_YEAR: // vb.Year
			result = VbTypes.VT_INT;
			break;
		case FN_SECOND: // vb.Second
			result = VbTypes.VT_INT;
			break;
		case FN_FORMATCURRENCY: // vb.FormatCurrency
		case FN_FORMATNUMBER: // vb.FormatNumber
		case FN_FORMATDATETIME: // vb.FormatDateTime
		case FN_FORMATPERCENT: // vb.FormatPercent
			result = VbTypes.VT_STRING;
			break;
		case FN_LOG: // vb.Log
		case FN_LOADPICTURE: // vb.LoadPicture
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_RND: // vb.Rnd
		case FN_ROUND: // vb.Round
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_SIN: // vb.Sin
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_SQR: // vb.Sqr
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_COS: // vb.Cos
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_EXP: // vb.Exp
		case FN_EVAL: // vb.Eval
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_TAN: // vb.Tan
			result = VbTypes.VT_DOUBLE;
			break;
		case FN_RGB: // vb.RGB
			result = VbTypes.VT_INT;
			break;
		case FN_ISOBJECT: // vb.IsObject
		case FN_ISNUMERIC: // vb.IsNumeric
		case FN_ISDATE: // vb.IsDate
		case FN_ISNULL: // vb.IsNull
		case FN_ISARRAY: // vb.IsArray
		case FN_ISEMPTY: // vb.IsEmpty
			result = VbTypes.VT_BOOLEAN;
			break;
		case FN_ARRAY: // vb.Array
			result = VbTypes.VT_VARIANT;
			break;
		case FN_TYPENAME: // vb.TypeName
		case FN_TRIM: // vb.Trim
			result = VbTypes.VT_STRING;
			break;
		case FN_UBOUND: // vb.UBound
			result = VbTypes.VT_INT;
			break;
		case FN_VARTYPE: // vb.VarType
			result = VbTypes.VT_STRING;
			break;
		case FN_LBOUND: // vb.LBound
			result = VbTypes.VT_INT;
			break;
		case FN_CREATEOBJECT: // vb.CreateObject
			result = VbTypes.VT_OBJECT;
			break;
		case FN_GETLOCALE: // vb.GetLocale
		case FN_GETOBJECT: // vb.GetObject
		case FN_GETREF: // vb.GetRef
			result = VbTypes.VT_OBJECT;
			break;
		case FN_INPUTBOX: // vb.InputBox
		case FN_INSTRREV: // vb.InStrRev
		case FN_INSTR: // vb.InStr
		case FN_INSTRB: // vb.InStrB
			result = VbTypes.VT_INT;
			break;
		case FN_SCRIPTENGINE: // vb.ScriptEngine
		case FN_RTRIM: // vb.RTrim
			result = VbTypes.VT_STRING;
			break;
		case FN_SCRIPTENGINEBUILDVERSION: // vb.ScriptEngineBuildVersion
		case FN_SCRIPTENGINEMAJORVERSION: // vb.ScriptEngineMajorVersion
		case FN_SCRIPTENGINEMINORVERSION: // vb.ScriptEngineMinorVersion
			result = VbTypes.VT_INT;
			break;
		case FN_REPLACE: // vb.Replace
			result = VbTypes.VT_STRING;
			break;
		case FN_FILTER: // vb.Filter
			result = VbTypes.VT_STRING;
			break;
		case FN_LCASE: // vb.LCase
		case FN_LEFTB: // vb.LeftB
		case FN_LEFT: // vb.Left
			result = VbTypes.VT_STRING;
			break;
		case FN_STRCOMP: // vb.StrComp
			result = VbTypes.VT_INT;
			break;
		case FN_LENB: // vb.LenB
		case FN_LEN: // vb.Len
			result = VbTypes.VT_INT;
			break;
		case FN_STRREVERSE: // vb.StrReverse
		case FN_STRING: // vb.String
			result = VbTypes.VT_STRING;
			break;
		case FN_LTRIM: // vb.LTrim
		case FN_MID: // vb.Mid
		case FN_MIDB: // vb.MidB
			result = VbTypes.VT_STRING;
			break;
		case FN_SPACE: // vb.Space
			result = VbTypes.VT_STRING;
			break;
		case FN_UCASE: // vb.UCase
			result = VbTypes.VT_STRING;
			break;
		case FN_RIGHT: // vb.Right
		case FN_RIGHTB: // vb.RightB
			result = VbTypes.VT_STRING;
			break;
		case FN_SPLIT: // vb.Split
			result = VbTypes.VT_STRING;
			break;
		case FN_JOIN: // vb.Join
			result = VbTypes.VT_STRING;
			break;
		case FN_ESCAPE: // vb.Escape
		case FN_UNESCAPE: // vb.Unescape
			result = VbTypes.VT_STRING;
			break;
		default: {
			// no known return type
			result = VbTypes.VT_VARIANT;
			break;
		}
		}
		return result;
	}

	/**
	 * Builds the call text and pushes it as one expression. hasArgs is true when the call has an
	 * argument list. Its arguments then sit on top of the argument stack as a chain linked through
	 * getLeft, with the first argument at the head.
	 */
	public void emitCall(int functionId, boolean hasArgs) {
		try {
			Token arg;
			String objectClassName = null;
			int resultType, paramCount;
			String cName;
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
			if (hasArgs) {
				params = interpreter.expressionStack.getValueStack();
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
			case FN_ABS: // vb.Abs
				resultType = argument.getTypeCode();
				if (resultType == VbTypes.VT_STRING)
					resultType = VbTypes.VT_DOUBLE;
				break;
			// Array is emitted as chained adds on a new pVector, e.g. vb.Array(new
			// pVector().add(a).add(b)), or as vb.Array() with no arguments. It pushes and returns
			// here, skipping the overload lookup.
			case FN_ARRAY: // vb.Array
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
				interpreter.expressionStack.push(result,
						appendIndexes(result, params) ? VbTypes.VARIANT_TYPE.copy() : arrayType);
				return;
			case FN_CREATEOBJECT: // vb.CreateObject
				// Only a constant class name can be mapped to a Java class at conversion time,
				// which switches emission to a constructor call further down. Otherwise the call
				// stays vb.CreateObject with result type 14.
				if ((argument != null) && (argument.constant)) {
					interpreter
							.addComObject((argument.getString()));
					objectClassName = VbTypes
							.mapObjectType(argument.getString());
					interpreter.addImportFor(objectClassName);
				} else
					resultType = VbTypes.VT_ERROR;
				break;
			}
			if (hasArgs) {
				if (objectClassName == null) {
					// This pop consumes the chain counted above; from here arg walks the same
					// arguments in order.
					arg = (Token) params.pop();
					Vector methVect = vbClassInfo.findMethods(name, paramCount);
					// No overload matches this name and argument count. The error is reported and
					// the bare function name is pushed, so conversion can go on.
					if (methVect == null) {
						interpreter
								.addError("Wrong number of arguments or invalid property assignment: '"
										+ funcName[functionId] + "'");
						interpreter.expressionStack
								.push(funcName[functionId],
										VbTypes.typeForCode(resultType));
						return;
					}
					// TypeName and IsObject are exempt from the argument check.
					if ((funcCodes[functionId] != FN_TYPENAME)
							&& (funcCodes[functionId] != FN_ISOBJECT)) {
						this.context.scriptCallTranslator
								.normalizeOperands(arg);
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
								.append(this.context.operatorEmitter.operandText(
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
				interpreter.expressionStack.push(result, VbTypes.VARIANT_TYPE.copy());
			else if (objectClassName == null) {
				if (met != null)
					interpreter.expressionStack
							.push(result,
									new TypeDescriptor(met.getReturnType()
											.getName()));
				else
					interpreter.expressionStack.push(result,
							VbTypes.typeForCode(resultType));
			} else
				interpreter.expressionStack.push(result,
						new TypeDescriptor(objectClassName));
		} catch (Exception e) {
			// Any exception during emission is printed and not rethrown. It is reported, and the
			// bare function name is pushed, as for a wrong number of arguments.
			e.printStackTrace();
			interpreter.addError("Wrong number of arguments or invalid property assignment: '"
					+ funcName[functionId] + "'");
			interpreter.expressionStack.push(funcName[functionId], VbTypes.typeForCode(returnTypeOf(functionId)));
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
				result.append(this.context.operatorEmitter.operandText(arg, VbTypes.INT_TYPE))
						.append(arg.getLeft() != null ? ", " : "");
			result.append(")");
			indexed = true;
		}
		return indexed;
	}
}
