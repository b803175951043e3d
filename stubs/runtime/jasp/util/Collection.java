// Part of the stand-in for the converter's runtime library (jasp.*): a keyed collection (the
// Contents and StaticObjects of Application and Session). Signatures only; the bodies are plain.
package jasp.util;

public class Collection {
    public synchronized jasp.vbs.variant getItem(Object key) { return null; }
    public synchronized void setItem(Object key, Object value) {}
    public synchronized String getKey(int i) { return ""; }
    public synchronized int getCount() { return 0; }
    public synchronized void Remove(Object key) {}
    public synchronized void RemoveAll() {}
    public String toString() { return ""; }
    public double toDouble() { return 0; }
}
