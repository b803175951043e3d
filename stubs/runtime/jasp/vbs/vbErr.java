// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript Err object.
// Signatures only; the bodies are plain.
package jasp.vbs;

public class vbErr {
    public int getNumber() { return 0; }
    public void setNumber(int n) {}
    public String getDescription() { return ""; }
    public void setDescription(String d) {}
    public String getSource() { return ""; }
    public void setSource(String s) {}
    public void Clear() {}
    public void Raise(int n) {}
    public void Raise(int n, String src) {}
    public void Raise(int n, String src, String desc) {}
    public void Raise(int n, String src, String desc, String helpFile) {}
    public void Raise(int n, String src, String desc, String helpFile, int helpContext) {}
    public String getHelpFile() { return ""; }
    public void setHelpFile(String f) {}
    public int getHelpContext() { return 0; }
    public void setHelpContext(int c) {}
    public int getLastDllError() { return 0; }
    // On Error Resume Next / On Error GoTo 0
    public void ResumeNext() {}
    public void Goto0() {}
}
