// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript built-in
// functions. The converter picks each overload by name and argument count (VbFunctionCall).
package jasp.vbs;

import static jasp.vbs.variant.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class vb {
    private static Random random = new Random();
    private static double lastRnd;
    private static int locale = 1033;
    private static final DateFormatSymbols US = DateFormatSymbols.getInstance(Locale.US);

    // conversions of a variant, a number and any other value; (variant)null is Null
    public static boolean CBool(variant x) { return bool(val(x)); }
    public static boolean CBool(double d) { return d != 0; }
    public static boolean CBool(Object o) { return bool(o); }
    public static byte CByte(variant x) { return (byte) Math.rint(dbl(val(x))); }
    public static byte CByte(double d) { return (byte) Math.rint(d); }
    public static byte CByte(Object o) { return (byte) Math.rint(dbl(o)); }
    public static vbcurrency CCur(variant x) { return new vbcurrency(dbl(val(x))); }
    public static vbcurrency CCur(double d) { return new vbcurrency(d); }
    public static vbcurrency CCur(Object o) { return new vbcurrency(dbl(o)); }
    public static vbdate CDate(variant x) { return date(val(x)); }
    public static vbdate CDate(double d) { return new vbdate(d); }
    public static vbdate CDate(Object o) { return date(o); }
    public static double CDbl(variant x) { return dbl(val(x)); }
    public static double CDbl(double d) { return d; }
    public static double CDbl(Object o) { return dbl(o); }
    public static short CInt(variant x) { return (short) Math.rint(dbl(val(x))); }
    public static short CInt(double d) { return (short) Math.rint(d); }
    public static short CInt(Object o) { return (short) Math.rint(dbl(o)); }
    public static int CLng(variant x) { return (int) Math.rint(dbl(val(x))); }
    public static int CLng(double d) { return (int) Math.rint(d); }
    public static int CLng(Object o) { return (int) Math.rint(dbl(o)); }
    public static float CSng(variant x) { return (float) dbl(val(x)); }
    public static float CSng(double d) { return (float) d; }
    public static float CSng(Object o) { return (float) dbl(o); }
    public static String CStr(variant x) { return str(val(x)); }
    public static String CStr(double d) { return num(d); }
    public static String CStr(Object o) { return str(o); }

    // math
    public static double Abs(double d) { return Math.abs(d); }
    public static double Atn(double d) { return Math.atan(d); }
    public static double Cos(double d) { return Math.cos(d); }
    public static double Exp(double d) { return Math.exp(d); }
    public static double Fix(double d) { return d < 0 ? Math.ceil(d) : Math.floor(d); }
    public static double Int(double d) { return Math.floor(d); }
    public static double Log(double d) { return Math.log(d); }
    public static double Sin(double d) { return Math.sin(d); }
    public static double Sqr(double d) { return Math.sqrt(d); }
    public static double Tan(double d) { return Math.tan(d); }
    public static int Sgn(double d) { return (int) Math.signum(d); }
    public static double Round(double d) { return Round(d, 0); }
    public static double Round(double d, int n) { return BigDecimal.valueOf(d).setScale(n, RoundingMode.HALF_EVEN).doubleValue(); }
    public static String Hex(int n) { return Integer.toHexString(n).toUpperCase(); }
    public static String Oct(int n) { return Integer.toOctalString(n); }
    public static double Rnd() { return lastRnd = random.nextDouble(); }
    public static double Rnd(double d) { if (d < 0) Randomize(d); return d == 0 ? lastRnd : Rnd(); }
    public static void Randomize() { random = new Random(); }
    public static void Randomize(double seed) { random = new Random(Double.doubleToLongBits(seed)); }
    public static int RGB(int r, int g, int b) { return (r & 255) | (g & 255) << 8 | (b & 255) << 16; }

    // strings (compare 1 = text, ignoring case)
    public static int Asc(String s) { return s.charAt(0); }
    public static String Chr(int n) { return String.valueOf((char) n); }
    public static int Len(String s) { return s.length(); }
    public static String LCase(String s) { return s.toLowerCase(); }
    public static String UCase(String s) { return s.toUpperCase(); }
    public static String LTrim(String s) { return s.replaceAll("^ +", ""); }
    public static String RTrim(String s) { return s.replaceAll(" +$", ""); }
    public static String Trim(String s) { return LTrim(RTrim(s)); }
    public static String StrReverse(String s) { return new StringBuilder(s).reverse().toString(); }
    public static String Left(String s, int n) { return s.substring(0, Math.min(n, s.length())); }
    public static String Right(String s, int n) { return s.substring(Math.max(0, s.length() - n)); }
    public static String Mid(String s, int start) { return Mid(s, start, s.length()); }
    public static String Mid(String s, int start, int n) { int b = Math.min(start - 1, s.length()); return s.substring(b, Math.min(s.length(), b + n)); }
    public static String Space(int n) { return " ".repeat(Math.max(0, n)); }
    public static String String(int n, String c) { return c.substring(0, 1).repeat(Math.max(0, n)); }
    public static int InStr(String s, String f) { return InStr(1, s, f, 0); }
    public static int InStr(int start, String s, String f) { return InStr(start, s, f, 0); }
    public static int InStr(int start, String s, String f, int cmp) { return start > s.length() ? 0 : fold(s, cmp).indexOf(fold(f, cmp), start - 1) + 1; }
    public static int InStrRev(String s, String f) { return InStrRev(s, f, -1, 0); }
    public static int InStrRev(String s, String f, int start) { return InStrRev(s, f, start, 0); }
    public static int InStrRev(String s, String f, int start, int cmp) {
        int from = start < 0 ? s.length() : start - f.length();
        return from < 0 ? 0 : fold(s, cmp).lastIndexOf(fold(f, cmp), from) + 1;
    }
    public static int StrComp(String a, String b) { return StrComp(a, b, 0); }
    public static int StrComp(String a, String b, int cmp) { return Integer.signum(fold(a, cmp).compareTo(fold(b, cmp))); }
    public static String Replace(String s, String f, String r) { return Replace(s, f, r, 1, -1, 0); }
    public static String Replace(String s, String f, String r, int start) { return Replace(s, f, r, start, -1, 0); }
    public static String Replace(String s, String f, String r, int start, int count) { return Replace(s, f, r, start, count, 0); }
    public static String Replace(String s, String f, String r, int start, int count, int cmp) {
        s = s.substring(start - 1);
        StringBuilder out = new StringBuilder();
        int at = 0, i;
        while (f.length() > 0 && count-- != 0 && (i = fold(s, cmp).indexOf(fold(f, cmp), at)) >= 0) { out.append(s, at, i).append(r); at = i + f.length(); }
        return out.append(s.substring(at)).toString();
    }
    public static vbarray Split(String s) { return Split(s, " ", -1, 0); }
    public static vbarray Split(String s, String d) { return Split(s, d, -1, 0); }
    public static vbarray Split(String s, String d, int count) { return Split(s, d, count, 0); }
    public static vbarray Split(String s, String d, int count, int cmp) {
        ArrayList<Object> parts = new ArrayList<Object>();
        int at = 0, i;
        while (s.length() > 0 && d.length() > 0 && parts.size() + 1 != count && (i = fold(s, cmp).indexOf(fold(d, cmp), at)) >= 0) { parts.add(s.substring(at, i)); at = i + d.length(); }
        if (s.length() > 0) parts.add(s.substring(at));
        return list(parts.toArray());
    }
    public static String Join(vbarray a) { return Join(a, " "); }
    public static String Join(vbarray a, String d) { StringBuilder b = new StringBuilder(); for (variant c : a.cells) b.append(b.length() > 0 ? d : "").append(c); return b.toString(); }
    public static vbarray Filter(vbarray a, String f) { return Filter(a, f, true, 0); }
    public static vbarray Filter(vbarray a, String f, boolean include) { return Filter(a, f, include, 0); }
    public static vbarray Filter(vbarray a, String f, boolean include, int cmp) {
        ArrayList<Object> kept = new ArrayList<Object>();
        for (variant c : a.cells) if (fold(c.toString(), cmp).contains(fold(f, cmp)) == include) kept.add(c.toString());
        return list(kept.toArray());
    }
    public static String Escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c < 128 && (Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0) ? String.valueOf(c) : String.format(c < 256 ? "%%%02X" : "%%u%04X", (int) c));
        return b.toString();
    }
    public static String Unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            int n = i + 1 < s.length() && s.charAt(i + 1) == 'u' ? 6 : 3;
            if (s.charAt(i) == '%' && i + n <= s.length())
                try { b.append((char) Integer.parseInt(s.substring(i + n - (n == 6 ? 4 : 2), i + n), 16)); i += n - 1; continue; }
                catch (NumberFormatException e) { /* not an escape: kept as it is */ }
            b.append(s.charAt(i));
        }
        return b.toString();
    }

    // dates and times (first = first day of the week, 1 = Sunday)
    public static vbdate Now() { return new vbdate(LocalDateTime.now()); }
    public static vbdate Date() { return new vbdate(LocalDateTime.now().toLocalDate().atStartOfDay()); }
    public static vbdate Time() { return new vbdate(LocalTime.now().toSecondOfDay() / 86400.0); }
    public static double Timer() { return LocalTime.now().toNanoOfDay() / 1e9; }
    public static vbdate DateSerial(int y, int m, int d) { return new vbdate(LocalDateTime.of(y, 1, 1, 0, 0).plusMonths(m - 1).plusDays(d - 1)); }
    public static vbdate TimeSerial(int h, int m, int s) { return new vbdate((h * 3600 + m * 60 + s) / 86400.0); }
    public static vbdate DateValue(vbdate d) { return new vbdate(Math.floor(d.dblValue())); }
    public static vbdate TimeValue(vbdate d) { return new vbdate(d.dblValue() - Math.floor(d.dblValue())); }
    public static int Year(vbdate d) { return d.time().getYear(); }
    public static int Month(vbdate d) { return d.time().getMonthValue(); }
    public static int Day(vbdate d) { return d.time().getDayOfMonth(); }
    public static int Hour(vbdate d) { return d.time().getHour(); }
    public static int Minute(vbdate d) { return d.time().getMinute(); }
    public static int Second(vbdate d) { return d.time().getSecond(); }
    public static int Weekday(vbdate d) { return Weekday(d, 1); }
    public static int Weekday(vbdate d, int first) { return (d.time().getDayOfWeek().getValue() + 8 - Math.max(first, 1)) % 7 + 1; }
    public static String MonthName(int m) { return MonthName(m, false); }
    public static String MonthName(int m, boolean abbrev) { return (abbrev ? US.getShortMonths() : US.getMonths())[m - 1]; }
    public static String WeekdayName(int w) { return WeekdayName(w, false, 1); }
    public static String WeekdayName(int w, boolean abbrev) { return WeekdayName(w, abbrev, 1); }
    public static String WeekdayName(int w, boolean abbrev, int first) { return (abbrev ? US.getShortWeekdays() : US.getWeekdays())[(w + Math.max(first, 1) - 2) % 7 + 1]; }
    public static vbdate DateAdd(String interval, double n, vbdate d) {
        LocalDateTime t = d.time();
        long k = (long) n;
        switch (interval.toLowerCase()) {
            case "yyyy": return new vbdate(t.plusYears(k));
            case "q": return new vbdate(t.plusMonths(3 * k));
            case "m": return new vbdate(t.plusMonths(k));
            case "ww": return new vbdate(t.plusWeeks(k));
            case "h": return new vbdate(t.plusHours(k));
            case "n": return new vbdate(t.plusMinutes(k));
            case "s": return new vbdate(t.plusSeconds(k));
            default: days(interval); return new vbdate(t.plusDays(k));
        }
    }
    public static int DateDiff(String interval, vbdate a, vbdate b) { return DateDiff(interval, a, b, 1, 1); }
    public static int DateDiff(String interval, vbdate a, vbdate b, int first) { return DateDiff(interval, a, b, first, 1); }
    public static int DateDiff(String interval, vbdate a, vbdate b, int first, int firstWeek) {
        LocalDateTime x = a.time(), y = b.time();
        long s1 = Math.round(a.dblValue() * 86400), s2 = Math.round(b.dblValue() * 86400);
        switch (interval.toLowerCase()) {
            case "yyyy": return y.getYear() - x.getYear();
            case "q": return y.getYear() * 4 + (y.getMonthValue() - 1) / 3 - x.getYear() * 4 - (x.getMonthValue() - 1) / 3;
            case "m": return y.getYear() * 12 + y.getMonthValue() - x.getYear() * 12 - x.getMonthValue();
            case "ww": { int f = Math.max(first, 1); return (int) (Math.floorDiv(Math.floorDiv(s2, 86400) - f, 7) - Math.floorDiv(Math.floorDiv(s1, 86400) - f, 7)); }
            case "h": return (int) (Math.floorDiv(s2, 3600) - Math.floorDiv(s1, 3600));
            case "n": return (int) (Math.floorDiv(s2, 60) - Math.floorDiv(s1, 60));
            case "s": return (int) (s2 - s1);
            default: return (int) ((Math.floorDiv(s2, 86400) - Math.floorDiv(s1, 86400)) / days(interval));
        }
    }
    public static int DatePart(String interval, vbdate d) { return DatePart(interval, d, 1, 1); }
    public static int DatePart(String interval, vbdate d, int first) { return DatePart(interval, d, first, 1); }
    public static int DatePart(String interval, vbdate d, int first, int firstWeek) {
        LocalDateTime t = d.time();
        switch (interval.toLowerCase()) {
            case "yyyy": return t.getYear();
            case "q": return (t.getMonthValue() - 1) / 3 + 1;
            case "m": return t.getMonthValue();
            case "y": return t.getDayOfYear();
            case "d": return t.getDayOfMonth();
            case "w": return Weekday(d, first);
            case "ww": if (firstWeek > 1) throw no("DatePart with this first week of the year"); return DateDiff("ww", DateSerial(t.getYear(), 1, 1), d, first) + 1;
            case "h": return t.getHour();
            case "n": return t.getMinute();
            case "s": return t.getSecond();
            default: throw new IllegalArgumentException("Invalid procedure call: interval '" + interval + "'");
        }
    }
    public static String FormatDateTime(vbdate d) { return FormatDateTime(d, 0); }
    public static String FormatDateTime(vbdate d, int format) {
        String[] p = { null, "EEEE, MMMM d, yyyy", "M/d/yyyy", "h:mm:ss a", "HH:mm" };
        return format == 0 ? d.toString() : d.time().format(DateTimeFormatter.ofPattern(p[format], Locale.US));
    }

    // numbers: digits after the point, leading zero, parentheses, grouping (-1 true, 0 false, -2 default)
    public static String FormatNumber(double d) { return fmt(d, -1, -2, -2, -2, "", ""); }
    public static String FormatNumber(double d, int n) { return fmt(d, n, -2, -2, -2, "", ""); }
    public static String FormatNumber(double d, int n, int lz) { return fmt(d, n, lz, -2, -2, "", ""); }
    public static String FormatNumber(double d, int n, int lz, int par) { return fmt(d, n, lz, par, -2, "", ""); }
    public static String FormatNumber(double d, int n, int lz, int par, int grp) { return fmt(d, n, lz, par, grp, "", ""); }
    public static String FormatCurrency(double d) { return fmt(d, -1, -2, -2, -2, "$", ""); }
    public static String FormatCurrency(double d, int n) { return fmt(d, n, -2, -2, -2, "$", ""); }
    public static String FormatCurrency(double d, int n, int lz) { return fmt(d, n, lz, -2, -2, "$", ""); }
    public static String FormatCurrency(double d, int n, int lz, int par) { return fmt(d, n, lz, par, -2, "$", ""); }
    public static String FormatCurrency(double d, int n, int lz, int par, int grp) { return fmt(d, n, lz, par, grp, "$", ""); }
    public static String FormatPercent(double d) { return fmt(d * 100, -1, -2, -2, -2, "", "%"); }
    public static String FormatPercent(double d, int n) { return fmt(d * 100, n, -2, -2, -2, "", "%"); }
    public static String FormatPercent(double d, int n, int lz) { return fmt(d * 100, n, lz, -2, -2, "", "%"); }
    public static String FormatPercent(double d, int n, int lz, int par) { return fmt(d * 100, n, lz, par, -2, "", "%"); }
    public static String FormatPercent(double d, int n, int lz, int par, int grp) { return fmt(d * 100, n, lz, par, grp, "", "%"); }

    // arrays (lower bound 0)
    public static vbarray Array() { return new vbarray(-1); }
    public static vbarray Array(pVector items) { return list(items.toArray()); }
    public static int LBound(vbarray a) { return LBound(a, 1); }
    public static int LBound(vbarray a, int dim) { a.ubound(dim); return 0; }
    public static int UBound(vbarray a) { return UBound(a, 1); }
    public static int UBound(vbarray a, int dim) { return (int) a.ubound(dim); }

    // values
    public static boolean IsArray(variant x) { return val(x) instanceof vbarray; }
    public static boolean IsDate(variant x) { try { return val(x) instanceof vbdate || val(x) instanceof String && new vbdate((String) val(x)) != null; } catch (RuntimeException e) { return false; } }
    public static boolean IsEmpty(variant x) { return val(x) == null; }
    public static boolean IsNull(variant x) { return val(x) == NULL; }
    public static boolean IsNumeric(variant x) { return isNum(val(x)) || numeric(val(x)); }
    public static boolean IsObject(variant x) { return VarType(x) == 9; }
    public static String TypeName(variant x) { int t = VarType(x); return t == 9 ? val(x).getClass().getSimpleName() : TYPES[t == 8204 ? 12 : t]; }
    public static int VarType(variant x) {
        Object o = val(x);
        Class<?>[] c = { Void.class, Void.class, Short.class, Integer.class, Float.class, Double.class, vbcurrency.class, vbdate.class, String.class, Object.class, Void.class, Boolean.class, vbarray.class };
        if (o == null || o == NULL) return o == null ? 0 : 1;
        for (int i = 2; i < c.length; i++) if (i != 9 && c[i].isInstance(o)) return i == 12 ? 8204 : i;
        return 9;
    }
    private static final String[] TYPES = { "Empty", "Null", "Integer", "Long", "Single", "Double", "Currency", "Date", "String", "Object", "Error", "Boolean", "Variant()" };

    // objects and the host
    public static variant CreateObject(String progId) {
        if (progId.equalsIgnoreCase("Scripting.Dictionary")) return new variant(new jasp.util.Dictionary());
        throw new UnsupportedOperationException("CreateObject: no stand-in for '" + progId + "'");
    }
    public static variant CreateObject(String progId, String server) { return CreateObject(progId); }
    public static Object GetLocale() { return locale; }
    public static variant SetLocale(int lcid) { variant old = new variant(locale); locale = lcid; return old; }
    public static String ScriptEngine() { return "VBScript"; }
    // not available in a server page, or an engine of its own
    public static int ScriptEngineBuildVersion() { throw no("ScriptEngineBuildVersion"); }
    public static int ScriptEngineMajorVersion() { throw no("ScriptEngineMajorVersion"); }
    public static int ScriptEngineMinorVersion() { throw no("ScriptEngineMinorVersion"); }
    public static double Eval(String expr) { throw no("Eval"); }
    public static Object GetObject() { throw no("GetObject"); }
    public static Object GetObject(String path) { throw no("GetObject"); }
    public static Object GetObject(String path, String cls) { throw no("GetObject"); }
    public static Object GetRef(String name) { throw no("GetRef"); }
    public static int InputBox(String prompt) { throw no("InputBox"); }
    public static int InputBox(String prompt, String title) { throw no("InputBox"); }
    public static int InputBox(String prompt, String title, String dflt) { throw no("InputBox"); }
    public static variant MsgBox(String prompt) { throw no("MsgBox"); }
    public static variant MsgBox(String prompt, int buttons) { throw no("MsgBox"); }
    public static variant MsgBox(String prompt, int buttons, String title) { throw no("MsgBox"); }
    public static double LoadPicture(String name) { throw no("LoadPicture"); }

    private static RuntimeException no(String f) { return new UnsupportedOperationException(f + " is not supported by this runtime"); }
    private static Object val(variant x) { return x == null ? NULL : x.v; }
    private static String fold(String s, int cmp) { return cmp == 1 ? s.toLowerCase() : s; }
    private static int days(String interval) {
        switch (interval.toLowerCase()) { case "y": case "d": case "w": return interval.equalsIgnoreCase("w") ? 7 : 1; default: throw new IllegalArgumentException("Invalid procedure call: interval '" + interval + "'"); }
    }
    private static vbarray list(Object[] items) {
        vbarray a = new vbarray(items.length - 1);
        for (int i = 0; i < items.length; i++) a.cells[i].set(items[i]);
        return a;
    }
    private static String fmt(double d, int digits, int lz, int par, int grp, String pre, String post) {
        int n = digits < 0 ? 2 : digits;
        DecimalFormat f = new DecimalFormat((grp != 0 ? "#,##" : "#") + (lz != 0 ? "0" : "#") + (n > 0 ? "." + "0".repeat(n) : ""), DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        String a = f.format(Math.abs(d)), s = pre + a + post;
        return d >= 0 || a.matches("[0.,]*") ? s : par == -1 ? "(" + s + ")" : "-" + s;
    }
}
