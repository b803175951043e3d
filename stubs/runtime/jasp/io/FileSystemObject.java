// Part of the stand-in for the converter's runtime library: Scripting.FileSystemObject (its
// members, with plain bodies; the converter reads the signatures and compiles servlets against them).
package jasp.io;

/**
 * The Exists checks always return false, and methods yielding a drive, folder, file or stream
 * return null. Path helpers such as BuildPath return an empty string without parsing, and copy,
 * move and delete touch no disk.
 */
public class FileSystemObject {
    public Drives getDrives() { return null; }

    public boolean FileExists(String path) { return false; }
    public boolean FolderExists(String path) { return false; }
    public boolean DriveExists(String drive) { return false; }
    public TextStream OpenTextFile(String path) { return null; }
    public TextStream OpenTextFile(String path, int mode) { return null; }
    public TextStream OpenTextFile(String path, int mode, boolean create) { return null; }
    public TextStream OpenTextFile(String path, int mode, boolean create, int format) { return null; }
    public TextStream CreateTextFile(String path) { return null; }
    public TextStream CreateTextFile(String path, boolean overwrite) { return null; }
    public TextStream CreateTextFile(String path, boolean overwrite, boolean unicode) { return null; }
    public File GetFile(String path) { return null; }
    public Folder GetFolder(String path) { return null; }
    public Folder GetSpecialFolder(int folder) { return null; }
    public Drive GetDrive(String drive) { return null; }
    public Folder CreateFolder(String path) { return null; }
    public void DeleteFile(String path) {}
    public void DeleteFile(String path, boolean force) {}
    public void DeleteFolder(String path) {}
    public void DeleteFolder(String path, boolean force) {}
    public void CopyFile(String source, String destination) {}
    public void CopyFile(String source, String destination, boolean overwrite) {}
    public void MoveFile(String source, String destination) {}
    public void CopyFolder(String source, String destination) {}
    public void CopyFolder(String source, String destination, boolean overwrite) {}
    public void MoveFolder(String source, String destination) {}
    public String GetFileName(String path) { return ""; }
    public String GetBaseName(String path) { return ""; }
    public String GetExtensionName(String path) { return ""; }
    public String GetParentFolderName(String path) { return ""; }
    public String GetDriveName(String path) { return ""; }
    public String GetAbsolutePathName(String path) { return ""; }
    public String BuildPath(String path, String name) { return ""; }
    public String GetTempName() { return ""; }
}
