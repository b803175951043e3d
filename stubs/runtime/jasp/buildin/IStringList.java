// Part of the stand-in for the converter's runtime library (jasp.*): the string list that
// Request collections give (the values of one field, or the field names). Signatures only; the
// bodies are plain.
package jasp.buildin;

import java.util.Enumeration;

public class IStringList {
    IStringList(String[] items) {}
    IStringList(String[] items, String text) {}

    public String getItem(int i) { return ""; }
    public int getCount() { return 0; }
    public String getKey(int i) { return ""; }
    public Enumeration<String> elements() { return null; }
    public String toString() { return ""; }
    public double toDouble() { return 0; }
}
