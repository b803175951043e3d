// Part of the stand-in for the converter's runtime library: ADODB.Property (its members, with
// plain bodies; Value is the default property).
package jasp.adodb;

import jasp.vbs.variant;

public class Property {
    public variant getValue() { return null; }
    public void setValue(variant value) {}
    public String getName() { return ""; }
    public int getType() { return 0; }
    public int getAttributes() { return 0; }
}
