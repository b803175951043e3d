// Part of the stand-in for the converter's runtime library: Scripting.File (its members, with
// plain bodies).
package jasp.io;

import jasp.vbs.vbdate;

/**
 * Dates, ParentFolder, Drive and every OpenAsTextStream give null, setters ignore values, and
 * Copy, Move and Delete leave the disk unchanged.
 */
public class File {
    public String getName() { return ""; }
    public void setName(String name) {}
    public String getPath() { return ""; }
    public String getShortName() { return ""; }
    public String getShortPath() { return ""; }
    public double getSize() { return 0; }
    public String getType() { return ""; }
    public int getAttributes() { return 0; }
    public void setAttributes(int attributes) {}
    public vbdate getDateCreated() { return null; }
    public vbdate getDateLastAccessed() { return null; }
    public vbdate getDateLastModified() { return null; }
    public Folder getParentFolder() { return null; }
    public Drive getDrive() { return null; }

    public void Copy(String destination) {}
    public void Copy(String destination, boolean overwrite) {}
    public void Move(String destination) {}
    public void Delete() {}
    public void Delete(boolean force) {}
    public TextStream OpenAsTextStream() { return null; }
    public TextStream OpenAsTextStream(int mode) { return null; }
    public TextStream OpenAsTextStream(int mode, int format) { return null; }
}
