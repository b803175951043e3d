// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript Currency, a
// fixed-point number with four decimal places.
package jasp.vbs;

public class vbcurrency {
    private final long units;                // value * 10000

    public vbcurrency(double d) { units = Math.round(d * 10000); }

    public double dblValue() { return units / 10000.0; }
    public String toString() { return variant.num(dblValue()); }
}
