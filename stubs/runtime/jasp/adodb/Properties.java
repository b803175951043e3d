// Part of the stand-in for the converter's runtime library: ADODB.Properties, the provider
// properties of an ADO object (Count, Item, For Each), with plain bodies.
package jasp.adodb;

import java.util.Enumeration;

public class Properties {
    public int getCount() { return 0; }
    public Property getItem(Object index) { return null; }
    public Enumeration elements() { return null; }
    public void Refresh() {}
}
