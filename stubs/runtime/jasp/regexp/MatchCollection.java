// Part of the stand-in for the converter's runtime library (jasp.*): the matches that
// RegExp.Execute gives (Count, Item, For Each). Signatures only; the bodies are plain.
package jasp.regexp;

import java.util.Enumeration;

public class MatchCollection {
    public int getCount() { return 0; }
    public Match getItem(int i) { return null; }
    public Enumeration<Match> elements() { return null; }
}
