// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript built-in
// functions. The converter picks each overload by name, argument count and types
// (VbFunctionCall); the bodies are plain (nothing here runs).
package jasp.vbs;

/**
 * Every function has a fixed body, so none computes what its VBScript counterpart does.
 * Conversions and math give 0, false, null or an empty string (CStr(5) gives an empty string, not
 * 5). String functions such as Left, Mid and Replace return an empty string, and Len returns 0.
 * Split, Array, Filter and the date functions such as Now and DateSerial return null, and the Is
 * tests return false. Randomize keeps no seed, and CreateObject and MsgBox return null instead of
 * an object or a button value.
 */
public class vb {
    // conversions of a variant, a number and any other value
    public static boolean CBool(variant x) { return false; }
    public static boolean CBool(double d) { return false; }
    public static boolean CBool(Object o) { return false; }
    public static byte CByte(variant x) { return 0; }
    public static byte CByte(double d) { return 0; }
    public static byte CByte(Object o) { return 0; }
    public static vbcurrency CCur(variant x) { return null; }
    public static vbcurrency CCur(double d) { return null; }
    public static vbcurrency CCur(Object o) { return null; }
    public static vbdate CDate(variant x) { return null; }
    public static vbdate CDate(double d) { return null; }
    public static vbdate CDate(Object o) { return null; }
    public static double CDbl(variant x) { return 0; }
    public static double CDbl(double d) { return 0; }
    public static double CDbl(Object o) { return 0; }
    public static short CInt(variant x) { return 0; }
    public static short CInt(double d) { return 0; }
    public static short CInt(Object o) { return 0; }
    public static int CLng(variant x) { return 0; }
    public static int CLng(double d) { return 0; }
    public static int CLng(Object o) { return 0; }
    public static float CSng(variant x) { return 0; }
    public static float CSng(double d) { return 0; }
    public static float CSng(Object o) { return 0; }
    public static String CStr(variant x) { return ""; }
    public static String CStr(double d) { return ""; }
    public static String CStr(Object o) { return ""; }

    // math
    public static double Abs(double d) { return 0; }
    public static double Atn(double d) { return 0; }
    public static double Cos(double d) { return 0; }
    public static double Exp(double d) { return 0; }
    public static double Fix(double d) { return 0; }
    public static double Int(double d) { return 0; }
    public static double Log(double d) { return 0; }
    public static double Sin(double d) { return 0; }
    public static double Sqr(double d) { return 0; }
    public static double Tan(double d) { return 0; }
    public static int Sgn(double d) { return 0; }
    public static double Round(double d) { return 0; }
    public static double Round(double d, int n) { return 0; }
    public static String Hex(int n) { return ""; }
    public static String Oct(int n) { return ""; }
    public static double Rnd() { return 0; }
    public static double Rnd(double d) { return 0; }
    public static void Randomize() {}
    public static void Randomize(double seed) {}
    public static int RGB(int r, int g, int b) { return 0; }

    // strings
    public static int Asc(String s) { return 0; }
    public static String Chr(int n) { return ""; }
    public static int Len(String s) { return 0; }
    public static String LCase(String s) { return ""; }
    public static String UCase(String s) { return ""; }
    public static String LTrim(String s) { return ""; }
    public static String RTrim(String s) { return ""; }
    public static String Trim(String s) { return ""; }
    public static String StrReverse(String s) { return ""; }
    public static String Left(String s, int n) { return ""; }
    public static String Right(String s, int n) { return ""; }
    public static String Mid(String s, int start) { return ""; }
    public static String Mid(String s, int start, int n) { return ""; }
    public static String Space(int n) { return ""; }
    public static String String(int n, String c) { return ""; }
    public static int InStr(String s, String f) { return 0; }
    public static int InStr(int start, String s, String f) { return 0; }
    public static int InStr(int start, String s, String f, int cmp) { return 0; }
    public static int InStrRev(String s, String f) { return 0; }
    public static int InStrRev(String s, String f, int start) { return 0; }
    public static int InStrRev(String s, String f, int start, int cmp) { return 0; }
    public static int StrComp(String a, String b) { return 0; }
    public static int StrComp(String a, String b, int cmp) { return 0; }
    public static String Replace(String s, String f, String r) { return ""; }
    public static String Replace(String s, String f, String r, int start) { return ""; }
    public static String Replace(String s, String f, String r, int start, int count) { return ""; }
    public static String Replace(String s, String f, String r, int start, int count, int cmp) { return ""; }
    public static vbarray Split(String s) { return null; }
    public static vbarray Split(String s, String d) { return null; }
    public static vbarray Split(String s, String d, int count) { return null; }
    public static vbarray Split(String s, String d, int count, int cmp) { return null; }
    public static String Join(vbarray a) { return ""; }
    public static String Join(vbarray a, String d) { return ""; }
    public static vbarray Filter(vbarray a, String f) { return null; }
    public static vbarray Filter(vbarray a, String f, boolean include) { return null; }
    public static vbarray Filter(vbarray a, String f, boolean include, int cmp) { return null; }
    public static String Escape(String s) { return ""; }
    public static String Unescape(String s) { return ""; }

    // dates and times
    public static vbdate Now() { return null; }
    public static vbdate Date() { return null; }
    public static vbdate Time() { return null; }
    public static double Timer() { return 0; }
    public static vbdate DateSerial(int y, int m, int d) { return null; }
    public static vbdate TimeSerial(int h, int m, int s) { return null; }
    public static vbdate DateValue(vbdate d) { return null; }
    public static vbdate TimeValue(vbdate d) { return null; }
    public static int Year(vbdate d) { return 0; }
    public static int Month(vbdate d) { return 0; }
    public static int Day(vbdate d) { return 0; }
    public static int Hour(vbdate d) { return 0; }
    public static int Minute(vbdate d) { return 0; }
    public static int Second(vbdate d) { return 0; }
    public static int Weekday(vbdate d) { return 0; }
    public static int Weekday(vbdate d, int first) { return 0; }
    public static String MonthName(int m) { return ""; }
    public static String MonthName(int m, boolean abbrev) { return ""; }
    public static String WeekdayName(int w) { return ""; }
    public static String WeekdayName(int w, boolean abbrev) { return ""; }
    public static String WeekdayName(int w, boolean abbrev, int first) { return ""; }
    public static vbdate DateAdd(String interval, double n, vbdate d) { return null; }
    public static int DateDiff(String interval, vbdate a, vbdate b) { return 0; }
    public static int DateDiff(String interval, vbdate a, vbdate b, int first) { return 0; }
    public static int DateDiff(String interval, vbdate a, vbdate b, int first, int firstWeek) { return 0; }
    public static int DatePart(String interval, vbdate d) { return 0; }
    public static int DatePart(String interval, vbdate d, int first) { return 0; }
    public static int DatePart(String interval, vbdate d, int first, int firstWeek) { return 0; }
    public static String FormatDateTime(vbdate d) { return ""; }
    public static String FormatDateTime(vbdate d, int format) { return ""; }

    // numbers: digits after the point, leading zero, parentheses, grouping
    public static String FormatNumber(double d) { return ""; }
    public static String FormatNumber(double d, int n) { return ""; }
    public static String FormatNumber(double d, int n, int lz) { return ""; }
    public static String FormatNumber(double d, int n, int lz, int par) { return ""; }
    public static String FormatNumber(double d, int n, int lz, int par, int grp) { return ""; }
    public static String FormatCurrency(double d) { return ""; }
    public static String FormatCurrency(double d, int n) { return ""; }
    public static String FormatCurrency(double d, int n, int lz) { return ""; }
    public static String FormatCurrency(double d, int n, int lz, int par) { return ""; }
    public static String FormatCurrency(double d, int n, int lz, int par, int grp) { return ""; }
    public static String FormatPercent(double d) { return ""; }
    public static String FormatPercent(double d, int n) { return ""; }
    public static String FormatPercent(double d, int n, int lz) { return ""; }
    public static String FormatPercent(double d, int n, int lz, int par) { return ""; }
    public static String FormatPercent(double d, int n, int lz, int par, int grp) { return ""; }

    // arrays
    public static vbarray Array() { return null; }
    public static vbarray Array(pVector items) { return null; }
    public static int LBound(vbarray a) { return 0; }
    public static int LBound(vbarray a, int dim) { return 0; }
    public static int UBound(vbarray a) { return 0; }
    public static int UBound(vbarray a, int dim) { return 0; }

    // values
    public static boolean IsArray(variant x) { return false; }
    public static boolean IsDate(variant x) { return false; }
    public static boolean IsEmpty(variant x) { return false; }
    public static boolean IsNull(variant x) { return false; }
    public static boolean IsNumeric(variant x) { return false; }
    public static boolean IsObject(variant x) { return false; }
    public static String TypeName(variant x) { return ""; }
    public static int VarType(variant x) { return 0; }

    // objects and the host
    public static variant CreateObject(String progId) { return null; }
    public static variant CreateObject(String progId, String server) { return null; }
    public static Object GetLocale() { return null; }
    public static variant SetLocale(int lcid) { return null; }
    public static String ScriptEngine() { return ""; }
    public static int ScriptEngineBuildVersion() { return 0; }
    public static int ScriptEngineMajorVersion() { return 0; }
    public static int ScriptEngineMinorVersion() { return 0; }
    public static double Eval(String expr) { return 0; }
    public static Object GetObject() { return null; }
    public static Object GetObject(String path) { return null; }
    public static Object GetObject(String path, String cls) { return null; }
    public static Object GetRef(String name) { return null; }
    public static int InputBox(String prompt) { return 0; }
    public static int InputBox(String prompt, String title) { return 0; }
    public static int InputBox(String prompt, String title, String dflt) { return 0; }
    public static variant MsgBox(String prompt) { return null; }
    public static variant MsgBox(String prompt, int buttons) { return null; }
    public static variant MsgBox(String prompt, int buttons, String title) { return null; }
    public static double LoadPicture(String name) { return 0; }
}
