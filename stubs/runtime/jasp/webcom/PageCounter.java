// Part of the stand-in for the converter's runtime library: MSWC.PageCounter (its members, with
// plain bodies).
package jasp.webcom;

public class PageCounter {
    public int Hits() { return 0; }
    public int Hits(String page) { return 0; }
    public int PageHit() { return 0; }
    public void Reset() {}
    public void Reset(String page) {}
}
