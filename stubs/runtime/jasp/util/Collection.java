// Part of the stand-in for the converter's runtime library (jasp.*): a keyed collection (the
// Contents and StaticObjects of Application and Session). Keys ignore case; indexes start at 1.
package jasp.util;

import java.util.ArrayList;

public class Collection {
    private final ArrayList<String> keys = new ArrayList<String>();
    private final ArrayList<jasp.vbs.variant> values = new ArrayList<jasp.vbs.variant>();

    public synchronized jasp.vbs.variant getItem(Object key) { int i = find(key); return i < 0 ? new jasp.vbs.variant() : values.get(i); }
    public synchronized void setItem(Object key, Object value) {
        int i = find(key);
        if (i < 0) { keys.add(String.valueOf(key instanceof jasp.vbs.variant ? ((jasp.vbs.variant) key).getObj() : key)); values.add(new jasp.vbs.variant()); i = keys.size() - 1; }
        values.get(i).set(value);
    }
    public synchronized String getKey(int i) { return keys.get(i - 1); }
    public synchronized int getCount() { return keys.size(); }
    public String toString() { return String.join(", ", keys); }
    public double toDouble() { return getCount(); }

    private int find(Object key) {
        Object k = key instanceof jasp.vbs.variant ? ((jasp.vbs.variant) key).getObj() : key;
        if (k instanceof Number) { int i = ((Number) k).intValue() - 1; if (i < 0 || i >= keys.size()) throw new IndexOutOfBoundsException("Subscript out of range"); return i; }
        for (int i = 0; i < keys.size(); i++) if (keys.get(i).equalsIgnoreCase(String.valueOf(k))) return i;
        return -1;
    }
}
