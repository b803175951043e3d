// Part of the stand-in for the converter's runtime library (jasp.*): the base of the classes
// converted from VBScript Class blocks. Signatures only; the bodies are plain.
package jasp.vbs;

public class vbclass {
    // Class_Terminate; a converted class with one overrides this
    public void destroy() throws Exception {}
}
