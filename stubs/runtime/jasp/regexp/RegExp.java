// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript RegExp object.
// Signatures only; the bodies are plain.
package jasp.regexp;

public class RegExp {
    public String getPattern() { return ""; }
    public void setPattern(String p) {}
    public boolean getIgnoreCase() { return false; }
    public void setIgnoreCase(boolean b) {}
    public boolean getGlobal() { return false; }
    public void setGlobal(boolean b) {}
    public boolean Test(String s) { return false; }
    public String Replace(String s, String with) { return ""; }
    public MatchCollection Execute(String s) { return null; }
}
