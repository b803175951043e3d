// Part of the stand-in for the converter's runtime library: ADODB.Field (its members, with plain
// bodies; Value is the default property).
package jasp.adodb;

import jasp.vbs.variant;

public class Field {
    public variant getValue() { return null; }
    public void setValue(variant value) {}
    public String getName() { return ""; }
    public int getType() { return 0; }
    public int getDefinedSize() { return 0; }
    public int getActualSize() { return 0; }
    public int getPrecision() { return 0; }
    public int getNumericScale() { return 0; }
    public int getAttributes() { return 0; }
    public variant getOriginalValue() { return null; }
    public variant getUnderlyingValue() { return null; }
    public Properties getProperties() { return null; }
}
