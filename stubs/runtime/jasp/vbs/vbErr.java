// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript Err object.
package jasp.vbs;

public class vbErr {
    private int number;
    private String description = "", source = "";
    private boolean resumeNext;

    public int getNumber() { return number; }
    public void setNumber(int n) { number = n; }
    public String getDescription() { return description; }
    public void setDescription(String d) { description = d; }
    public String getSource() { return source; }
    public void setSource(String s) { source = s; }
    public void Clear() { number = 0; description = ""; source = ""; }
    public void Raise(int n) { Raise(n, "", ""); }
    public void Raise(int n, String src) { Raise(n, src, ""); }
    public void Raise(int n, String src, String desc) {
        number = n; source = src; description = desc;
        if (!resumeNext) throw new RuntimeException("Error " + n + ": " + desc);
    }
    // On Error Resume Next / On Error GoTo 0
    public void ResumeNext() { resumeNext = true; }
    public void Goto0() { resumeNext = false; Clear(); }
}
