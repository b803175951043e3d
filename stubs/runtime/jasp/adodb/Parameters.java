// Part of the stand-in for the converter's runtime library: ADODB.Parameters, the parameters of
// a Command (Append, Delete, Refresh, Count, Item, For Each), with plain bodies.
package jasp.adodb;

import java.util.Enumeration;

public class Parameters {
    public int getCount() { return 0; }
    public Parameter getItem(Object index) { return null; }
    public Enumeration elements() { return null; }
    public void Append(Parameter parameter) {}
    public void Delete(Object index) {}
    public void Refresh() {}
}
