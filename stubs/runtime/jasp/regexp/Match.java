// Part of the stand-in for the converter's runtime library (jasp.*): one match of
// RegExp.Execute. Signatures only; the bodies are plain.
package jasp.regexp;

public class Match {
    public String getValue() { return ""; }
    public int getFirstIndex() { return 0; }
    public int getLength() { return 0; }
    public SubMatches getSubMatches() { return null; }
    public jasp.vbs.variant getSubMatches(int i) { return null; }
    public String toString() { return ""; }
}
