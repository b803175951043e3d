// Part of the stand-in for the converter's runtime library (jasp.*): the groups of one match
// (Count, Item, For Each). Signatures only; the bodies are plain.
package jasp.regexp;

import java.util.Enumeration;
import jasp.vbs.variant;

public class SubMatches {
    public int getCount() { return 0; }
    public variant getItem(int i) { return null; }
    public Enumeration<variant> elements() { return null; }
}
