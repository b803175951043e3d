// Part of the stand-in for the converter's runtime library: Scripting.Files, the files of a
// Folder (Count, Item, For Each), with plain bodies.
package jasp.io;

import java.util.Enumeration;

public class Files {
    public int getCount() { return 0; }
    public File getItem(Object name) { return null; }
    public Enumeration elements() { return null; }
}
