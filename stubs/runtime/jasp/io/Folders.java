// Part of the stand-in for the converter's runtime library: Scripting.Folders, the subfolders of
// a Folder (Count, Item, Add, For Each), with plain bodies.
package jasp.io;

import java.util.Enumeration;

public class Folders {
    public int getCount() { return 0; }
    public Folder getItem(Object name) { return null; }
    public Enumeration elements() { return null; }
    public Folder Add(String name) { return null; }
}
