// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript Currency.
// Signatures only; the bodies are plain.
package jasp.vbs;

public class vbcurrency {
    public vbcurrency(double d) {}

    public double dblValue() { return 0; }
    public String toString() { return ""; }
}
