// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript Date (also made
// from a #...# literal). Signatures only; the bodies are plain.
package jasp.vbs;

public class vbdate {
    public vbdate(double d) {}
    public vbdate(String s) {}

    public double dblValue() { return 0; }
    public String toString() { return ""; }
}
