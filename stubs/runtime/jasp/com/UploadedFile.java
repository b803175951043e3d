// Part of the stand-in for the converter's runtime library: one file of an upload object's Files
// collection (its members, with plain bodies).
package jasp.com;

public class UploadedFile {
    public String getName() { return ""; }
    public String getFileName() { return ""; }
    public String getOriginalPath() { return ""; }
    public String getPath() { return ""; }
    public String getExt() { return ""; }
    public int getSize() { return 0; }
    public String getContentType() { return ""; }

    public void SaveAs(String path) {}
    public void SaveAsVirtual(String path) {}
    public void Delete() {}
}
