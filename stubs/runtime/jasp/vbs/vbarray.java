// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript array of
// variants. Signatures only; the bodies are plain.
package jasp.vbs;

import java.util.Enumeration;

public class vbarray {
    public vbarray(long... upperBounds) {}
    public vbarray(variant src) {}           // the array a variant holds

    public void redim(long... upperBounds) {}
    public void preserve(long... upperBounds) {}
    public void erase() {}
    public vbarray clone_() { return null; }

    public variant getItem(int i) { return null; }
    public void setItem(int i, variant x) {}
    public void setObject(int i, Object x) {}
    public variant elementAt(int i) { return null; }
    public variant elementAt(int i, int j) { return null; }
    public variant elementAt(int i, int j, int k) { return null; }
    public Enumeration<variant> elements() { return null; }
}
