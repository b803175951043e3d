// Part of the stand-in for the converter's runtime library (jasp.*): Scripting.Dictionary.
// Signatures only; the bodies are plain.
package jasp.util;

import jasp.vbs.variant;
import jasp.vbs.vbarray;

public class Dictionary {
    public void Add(Object key, variant item) {}
    public boolean Exists(Object key) { return false; }
    public variant getItem(Object key) { return null; }
    public void setItem(Object key, variant item) {}
    public void setObject(Object key, Object item) {}
    public void Remove(Object key) {}
    public void RemoveAll() {}
    public int getCount() { return 0; }
    public String getKey(int i) { return ""; }
    public vbarray Keys() { return null; }
    public vbarray Items() { return null; }
    public int getCompareMode() { return 0; }
    public void setCompareMode(int mode) {}
}
