// Part of the stand-in for the converter's runtime library: ADODB.Fields, the fields of a
// Recordset (Count, Item, For Each), with plain bodies.
package jasp.adodb;

import java.util.Enumeration;

public class Fields {
    public int getCount() { return 0; }
    public Field getItem(Object index) { return null; }
    public Enumeration elements() { return null; }
    public void Refresh() {}
}
