// Part of the stand-in for the converter's runtime library: the Files collection of an upload
// object (Count, Item, For Each), with plain bodies.
package jasp.com;

import java.util.Enumeration;

public class UploadedFiles {
    public int getCount() { return 0; }
    public UploadedFile getItem(Object name) { return null; }
    public Enumeration elements() { return null; }
}
