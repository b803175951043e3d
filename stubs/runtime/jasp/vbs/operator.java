// Part of the stand-in for the converter's runtime library (jasp.*): string comparisons, Is, and
// the late-bound member access (get, invoke, set) written for objects of unknown type.
package jasp.vbs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class operator {
    public static boolean Is(Object a, Object b) { return obj(a) == obj(b); }
    public static boolean Less(String a, String b) { return a.compareTo(b) < 0; }
    public static boolean Greater(String a, String b) { return a.compareTo(b) > 0; }
    public static boolean LessEQ(String a, String b) { return a.compareTo(b) <= 0; }
    public static boolean GreaterEQ(String a, String b) { return a.compareTo(b) >= 0; }

    public static variant get(Object target, String name) { return invoke(target, name, null); }
    public static variant invoke(Object target, String name, pVector args) {
        return new variant(call(obj(target), args == null ? new Object[0] : args.toArray(), name, "get" + name));
    }
    public static void set(Object target, String name, Object value) { set(target, name, new pVector(), value); }
    public static void set(Object target, String name, pVector index, Object value) {
        Object[] a = Arrays.copyOf(index.toArray(), index.toArray().length + 1);
        a[a.length - 1] = value;
        call(obj(target), a, "set" + name, "let" + name);
    }

    private static Object obj(Object o) { return o instanceof variant ? ((variant) o).getObj() : o; }
    // a public method of that name and argument count; each argument converted to its parameter
    private static Object call(Object t, Object[] a, String... names) {
        if (t == null) throw new IllegalStateException("Object required: '" + names[0] + "'");
        for (Method m : t.getClass().getMethods())
            if (m.getParameterCount() == a.length && (m.getName().equalsIgnoreCase(names[0]) || m.getName().equalsIgnoreCase(names[1]))) {
                Class<?>[] p = m.getParameterTypes();
                Object[] x = new Object[a.length];
                for (int i = 0; i < a.length; i++) {
                    variant v = new variant(a[i]);
                    x[i] = p[i] == variant.class ? v : p[i] == String.class ? v.toString() : p[i] == boolean.class ? v.toBool()
                        : p[i] == int.class ? v.toInt() : p[i] == short.class ? v.toShort() : p[i] == double.class ? v.toDouble()
                        : p[i] == vbdate.class ? v.toDate() : p[i] == vbcurrency.class ? v.toCurr() : v.getObj();
                }
                try { return m.invoke(t, x); }
                catch (InvocationTargetException e) { throw new RuntimeException(e.getCause()); }
                catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        throw new IllegalStateException("Object doesn't support this property or method: '" + names[0] + "'");
    }
}
