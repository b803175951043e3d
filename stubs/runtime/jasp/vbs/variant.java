// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript Variant, with
// its conversions, operators and items. Signatures only; the bodies are plain.
package jasp.vbs;

import java.util.Enumeration;

public class variant {
    public variant() {}
    public variant(Object o) {}
    public variant(variant x) {}

    // Let copies arrays, Set keeps the reference
    public void set(Object o) {}
    public void setObject(Object o) {}
    public void setNull() {}
    public variant defParm() { return null; }
    public variant clone_() { return null; }
    public Object getObj() { return null; }
    public void erase() {}
    public void redim(long... ub) {}
    public void preserve(long... ub) {}

    public boolean toBool() { return false; }
    public byte toByte() { return 0; }
    public short toShort() { return 0; }
    public int toInt() { return 0; }
    public double toDouble() { return 0; }
    public vbcurrency toCurr() { return null; }
    public vbdate toDate() { return null; }
    public String toString() { return ""; }

    public variant add(variant o) { return null; }
    public boolean equals(Object o) { return false; }
    public int hashCode() { return 0; }
    public boolean unequals(variant o) { return false; }
    public boolean Less(variant o) { return false; }
    public boolean Greater(variant o) { return false; }
    public boolean LessEQ(variant o) { return false; }
    public boolean GreaterEQ(variant o) { return false; }

    // items, when the value is an array or a collection
    public variant getItem(int i) { return null; }
    public variant getItem(Object k) { return null; }
    public void setItem(int i, variant x) {}
    public void setItem(Object k, variant x) {}
    public void setObject(int i, Object x) {}
    public void setObject(Object k, Object x) {}
    public variant elementAt(int i) { return null; }
    public variant elementAt(int i, int j) { return null; }
    public variant elementAt(int i, int j, int k) { return null; }
    public Enumeration<variant> elements() { return null; }
}
