// Part of the stand-in for the converter's runtime library: Persits.Upload / JASP.Upload (its
// members, with plain bodies; the converter reads the signatures and compiles servlets against them).
package jasp.com;

import jasp.util.Collection;
import jasp.vbs.variant;

public class Upload {
    public Collection getForm() { return null; }
    public variant getForm(Object name) { return null; }
    public UploadedFiles getFiles() { return null; }
    public UploadedFile getFiles(Object name) { return null; }
    public int getTotalBytes() { return 0; }
    public boolean getOverwriteFiles() { return false; }
    public void setOverwriteFiles(boolean overwrite) {}
    public int getCodePage() { return 0; }
    public void setCodePage(int codePage) {}

    public int Save() { return 0; }
    public int Save(String path) { return 0; }
    public int SaveVirtual(String path) { return 0; }
    public void SetMaxSize(int bytes) {}
    public void SetMaxSize(int bytes, boolean reject) {}
}
