// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript Variant. The
// value is null (Empty), NULL (Null), Boolean, Short, Integer, Double, String, vbdate,
// vbcurrency, vbarray or an object.
package jasp.vbs;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Enumeration;
import java.util.Vector;
import jasp.buildin.IStringList;
import jasp.util.Collection;
import jasp.util.Dictionary;

public class variant {
    static final Object NULL = new Object();
    Object v;
    boolean missing;                         // an omitted optional argument

    public variant() {}
    public variant(Object o) { set(o); }
    public variant(variant x) { if (x == null) v = NULL; else set(x); }

    // Let copies arrays, Set keeps the reference
    public void set(Object o) { v = raw(o); if (v instanceof vbarray) v = ((vbarray) v).clone_(); }
    public void setObject(Object o) { v = raw(o); }
    public void setNull() { v = NULL; }
    public variant defParm() { missing = true; return this; }
    public variant clone_() { return new variant(this); }
    public Object getObj() { return v == NULL ? null : v; }
    public void erase() { if (v instanceof vbarray) ((vbarray) v).erase(); else v = null; }
    public void redim(long... ub) { v = new vbarray(ub); }
    public void preserve(long... ub) { if (v instanceof vbarray) ((vbarray) v).preserve(ub); else redim(ub); }

    public boolean toBool() { return bool(v); }
    public byte toByte() { return (byte) Math.rint(dbl(v)); }
    public short toShort() { return (short) Math.rint(dbl(v)); }
    public int toInt() { return (int) Math.rint(dbl(v)); }
    public double toDouble() { return dbl(v); }
    public vbcurrency toCurr() { return new vbcurrency(dbl(v)); }
    public vbdate toDate() { return date(v); }
    public String toString() { return str(v); }

    public variant add(variant o) {
        Object a = v, b = o.v;
        if (a == NULL || b == NULL) return new variant((variant) null);
        if ((a instanceof String || b instanceof String) && !(isNum(a) && a != null || isNum(b) && b != null)) return new variant(str(a) + str(b));
        if (a instanceof vbdate || b instanceof vbdate) return new variant(new vbdate(dbl(a) + dbl(b)));
        double d = dbl(a) + dbl(b);
        return new variant(isInt(a) && isInt(b) && d == (int) d ? (Object) (int) d : (Object) d);
    }
    public boolean equals(Object o) { Integer c = cmp(o); return c != null && c == 0; }
    public int hashCode() { return str(v).hashCode(); }
    public boolean unequals(variant o) { Integer c = cmp(o); return c != null && c != 0; }
    public boolean Less(variant o) { Integer c = cmp(o); return c != null && c < 0; }
    public boolean Greater(variant o) { Integer c = cmp(o); return c != null && c > 0; }
    public boolean LessEQ(variant o) { Integer c = cmp(o); return c != null && c <= 0; }
    public boolean GreaterEQ(variant o) { Integer c = cmp(o); return c != null && c >= 0; }

    // items, when the value is an array or a collection
    public variant getItem(int i) { return getItem((Object) i); }
    public variant getItem(Object k) {
        if (v instanceof vbarray) return ((vbarray) v).getItem((int) Math.rint(dbl(k)));
        if (v instanceof Dictionary) return ((Dictionary) v).getItem(k);
        if (v instanceof Collection) return ((Collection) v).getItem(k);
        if (v instanceof IStringList) return new variant(((IStringList) v).getItem((int) dbl(k)));
        throw new IllegalStateException("Type mismatch: not an array or a collection");
    }
    public void setItem(int i, variant x) { getItem(i).set(x); }
    public void setItem(Object k, variant x) { if (v instanceof Dictionary) ((Dictionary) v).setItem(k, x); else getItem(k).set(x); }
    public void setObject(int i, Object x) { getItem(i).setObject(x); }
    public void setObject(Object k, Object x) { if (v instanceof Dictionary) ((Dictionary) v).setObject(k, x); else getItem(k).setObject(x); }
    public variant elementAt(int i) { return array().elementAt(i); }
    public variant elementAt(int i, int j) { return array().elementAt(i, j); }
    public variant elementAt(int i, int j, int k) { return array().elementAt(i, j, k); }
    public Enumeration<variant> elements() {
        if (v instanceof vbarray) return ((vbarray) v).elements();
        if (v instanceof Dictionary) return ((Dictionary) v).Keys().elements();
        Vector<variant> l = new Vector<variant>();
        if (v instanceof Collection) for (int i = 1; i <= ((Collection) v).getCount(); i++) l.add(((Collection) v).getItem(i));
        else if (v instanceof IStringList) for (Enumeration<String> e = ((IStringList) v).elements(); e.hasMoreElements();) l.add(new variant(e.nextElement()));
        else if (v != null && v != NULL) throw new IllegalStateException("Object not a collection");
        return l.elements();
    }
    private vbarray array() { if (v instanceof vbarray) return (vbarray) v; throw new IllegalStateException("Type mismatch: not an array"); }

    // conversions shared by the runtime
    static Object raw(Object o) {
        if (o instanceof variant) return ((variant) o).v;
        if (o instanceof Character) return o.toString();
        if (o instanceof Long || o instanceof Byte) return ((Number) o).intValue();
        return o instanceof Float ? (Object) ((Float) o).doubleValue() : o;
    }
    static boolean isInt(Object o) { return o == null || o instanceof Integer || o instanceof Short || o instanceof Boolean; }
    static boolean isNum(Object o) { o = raw(o); return o == null || o instanceof Number || o instanceof Boolean || o instanceof vbdate || o instanceof vbcurrency; }
    static boolean numeric(Object o) { try { dbl(o); return !(raw(o) instanceof String) || ((String) raw(o)).trim().length() > 0; } catch (RuntimeException e) { return false; } }
    static double dbl(Object o) {
        o = raw(o);
        if (o == null) return 0;
        if (o == NULL) throw new IllegalArgumentException("Invalid use of Null");
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Boolean) return ((Boolean) o) ? -1 : 0;
        if (o instanceof vbdate) return ((vbdate) o).dblValue();
        if (o instanceof vbcurrency) return ((vbcurrency) o).dblValue();
        String s = o.toString().trim();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return s.length() == 4 ? -1 : 0;
        if (s.length() > 2 && s.substring(0, 2).equalsIgnoreCase("&h")) return Long.parseLong(s.substring(2), 16);
        try { return Double.parseDouble(s.replace(",", "")); }
        catch (NumberFormatException e) { throw new IllegalArgumentException("Type mismatch: '" + s + "'"); }
    }
    static boolean bool(Object o) { o = raw(o); return o instanceof Boolean ? (Boolean) o : o != NULL && dbl(o) != 0; }
    static vbdate date(Object o) { o = raw(o); return o instanceof vbdate ? (vbdate) o : o instanceof String ? new vbdate((String) o) : new vbdate(dbl(o)); }
    static String str(Object o) {
        o = raw(o);
        if (o == null || o == NULL) return "";
        if (o instanceof Boolean) return ((Boolean) o) ? "True" : "False";
        return o instanceof Double ? num((Double) o) : o.toString();
    }
    static String num(double d) {                      // as VBScript prints a Double
        double a = Math.abs(d);
        if (d == Math.rint(d) && a < 1e15) return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        BigDecimal b = new BigDecimal(d, new MathContext(15)).stripTrailingZeros();
        if (a < 1e15 && a >= 1e-4) return b.toPlainString();
        String m = b.unscaledValue().abs().toString();
        int e = m.length() - 1 - b.scale();
        return (d < 0 ? "-" : "") + m.charAt(0) + (m.length() > 1 ? "." + m.substring(1) : "") + "E" + (e < 0 ? "-" : "+") + String.format("%02d", Math.abs(e));
    }
    // VBScript comparison: numbers (and numeric text beside a number) as numbers, else as text; null if Null
    private Integer cmp(Object o) {
        Object x = v, y = raw(o);
        if (x == NULL || y == NULL) return null;
        boolean nx = isNum(x), ny = isNum(y);
        if (nx && ny || nx && x != null && numeric(y) || ny && y != null && numeric(x)) return Double.compare(dbl(x), dbl(y));
        return str(x).compareTo(str(y));
    }
}
