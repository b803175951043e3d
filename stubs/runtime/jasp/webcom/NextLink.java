// Part of the stand-in for the converter's runtime library: MSWC.NextLink (its members, with
// plain bodies).
package jasp.webcom;

public class NextLink {
    public int GetListCount(String list) { return 0; }
    public int GetListIndex(String list) { return 0; }
    public String GetNextURL(String list) { return ""; }
    public String GetNextDescription(String list) { return ""; }
    public String GetPreviousURL(String list) { return ""; }
    public String GetPreviousDescription(String list) { return ""; }
    public String GetNthURL(String list, int index) { return ""; }
    public String GetNthDescription(String list, int index) { return ""; }
}
