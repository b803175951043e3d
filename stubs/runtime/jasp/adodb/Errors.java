// Part of the stand-in for the converter's runtime library: ADODB.Errors, the errors of a
// Connection (Count, Item, Clear, For Each), with plain bodies.
package jasp.adodb;

import java.util.Enumeration;

public class Errors {
    public int getCount() { return 0; }
    public Error getItem(Object index) { return null; }
    public Enumeration elements() { return null; }
    public void Clear() {}
    public void Refresh() {}
}
