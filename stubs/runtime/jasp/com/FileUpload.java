// Part of the stand-in for the converter's runtime library: SoftArtisans.FileUp /
// JASP.FileUpload (its members, with plain bodies).
package jasp.com;

import jasp.util.Collection;
import jasp.vbs.variant;

public class FileUpload {
    public Collection getForm() { return null; }
    public variant getForm(Object name) { return null; }
    public String getPath() { return ""; }
    public void setPath(String path) {}
    public String getUserFilename() { return ""; }
    public String getShortFilename() { return ""; }
    public String getServerName() { return ""; }
    public String getContentType() { return ""; }
    public int getTotalBytes() { return 0; }
    public int getSize() { return 0; }
    public int getMaxBytes() { return 0; }
    public void setMaxBytes(int bytes) {}
    public boolean getIsEmpty() { return false; }

    public void Save() {}
    public void SaveAs(String path) {}
    public void Delete() {}
}
