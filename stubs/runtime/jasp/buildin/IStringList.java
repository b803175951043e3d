// Part of the stand-in for the converter's runtime library (jasp.*): the string list that
// Request collections give (the values of one field, or the field names). Items count from 1.
package jasp.buildin;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class IStringList {
    private final String[] items;
    private final String text;               // the collection's text, when it is not the joined items

    IStringList(String[] items) { this(items, null); }
    IStringList(String[] items, String text) { this.items = items == null ? new String[0] : items; this.text = text; }

    public String getItem(int i) { return items[i - 1]; }
    public int getCount() { return items.length; }
    public Enumeration<String> elements() { return new Vector<String>(Arrays.asList(items)).elements(); }
    public String toString() { return text != null ? text : String.join(", ", items); }
    public double toDouble() { return jasp.vbs.vb.CDbl(toString()); }
}
