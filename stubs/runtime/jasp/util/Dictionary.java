// Part of the stand-in for the converter's runtime library (jasp.*): Scripting.Dictionary.
// Keys are compared as their values (a variant key is unwrapped); getKey counts from 0.
package jasp.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import jasp.vbs.variant;
import jasp.vbs.vbarray;

public class Dictionary {
    private final LinkedHashMap<Object, variant> map = new LinkedHashMap<Object, variant>();

    public void Add(Object key, variant item) {
        if (map.containsKey(k(key))) throw new IllegalArgumentException("This key is already associated with an element of this collection");
        map.put(k(key), new variant(item));
    }
    public boolean Exists(Object key) { return map.containsKey(k(key)); }
    public variant getItem(Object key) { return map.computeIfAbsent(k(key), x -> new variant()); }
    public void setItem(Object key, variant item) { getItem(key).set(item); }
    public void setObject(Object key, Object item) { getItem(key).setObject(item); }
    public void Remove(Object key) { if (map.remove(k(key)) == null) throw new IllegalArgumentException("Element not found"); }
    public void RemoveAll() { map.clear(); }
    public int getCount() { return map.size(); }
    public String getKey(int i) { return new variant(new ArrayList<Object>(map.keySet()).get(i)).toString(); }
    public vbarray Keys() { return array(map.keySet().toArray()); }
    public vbarray Items() { return array(map.values().toArray()); }

    private static Object k(Object key) { return key instanceof variant ? ((variant) key).getObj() : key; }
    private static vbarray array(Object[] items) {
        vbarray a = new vbarray(items.length - 1);
        for (int i = 0; i < items.length; i++) a.setItem(i, new variant(items[i]));
        return a;
    }
}
