// Part of the stand-in for the converter's runtime library: Scripting.Drives, the drives of the
// FileSystemObject (Count, Item, For Each), with plain bodies.
package jasp.io;

import java.util.Enumeration;

public class Drives {
    public int getCount() { return 0; }
    public Drive getItem(Object letter) { return null; }
    public Enumeration elements() { return null; }
}
