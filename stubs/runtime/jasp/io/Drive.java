// Part of the stand-in for the converter's runtime library: Scripting.Drive (its members, with
// plain bodies).
package jasp.io;

public class Drive {
    public String getDriveLetter() { return ""; }
    public String getPath() { return ""; }
    public int getDriveType() { return 0; }
    public boolean getIsReady() { return false; }
    public String getVolumeName() { return ""; }
    public void setVolumeName(String name) {}
    public String getFileSystem() { return ""; }
    public double getTotalSize() { return 0; }
    public double getFreeSpace() { return 0; }
    public double getAvailableSpace() { return 0; }
    public Folder getRootFolder() { return null; }
    public int getSerialNumber() { return 0; }
    public String getShareName() { return ""; }
}
