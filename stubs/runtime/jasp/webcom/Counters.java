// Part of the stand-in for the converter's runtime library: MSWC.Counters (its members, with
// plain bodies).
package jasp.webcom;

public class Counters {
    public int Get(String name) { return 0; }
    public int Increment(String name) { return 0; }
    public int Set(String name, int value) { return 0; }
    public void Remove(String name) {}
}
