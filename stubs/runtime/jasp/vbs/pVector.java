// Part of the stand-in for the converter's runtime library (jasp.*): the argument list the
// converter writes as new pVector().add(a).add(b) for Array(...) and late-bound calls.
package jasp.vbs;

import java.util.ArrayList;

public class pVector {
    private final ArrayList<Object> items = new ArrayList<Object>();

    public pVector add(Object o) { items.add(o); return this; }
    public Object[] toArray() { return items.toArray(); }
}
