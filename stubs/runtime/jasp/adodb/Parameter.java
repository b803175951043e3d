// Part of the stand-in for the converter's runtime library: ADODB.Parameter (its members, with
// plain bodies; Value is the default property).
package jasp.adodb;

import jasp.vbs.variant;

public class Parameter {
    public variant getValue() { return null; }
    public void setValue(variant value) {}
    public String getName() { return ""; }
    public void setName(String name) {}
    public int getType() { return 0; }
    public void setType(int type) {}
    public int getDirection() { return 0; }
    public void setDirection(int direction) {}
    public int getSize() { return 0; }
    public void setSize(int size) {}
    public int getPrecision() { return 0; }
    public void setPrecision(int precision) {}
    public int getNumericScale() { return 0; }
    public void setNumericScale(int scale) {}
    public int getAttributes() { return 0; }
    public void setAttributes(int attributes) {}
}
