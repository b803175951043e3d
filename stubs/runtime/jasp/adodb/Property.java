// Part of the stand-in for the converter's runtime library: ADODB.Property (class and default property only).
package jasp.adodb;

public class Property {
    private jasp.vbs.variant value = new jasp.vbs.variant();
    public jasp.vbs.variant getValue() { return value; }
    public void setValue(jasp.vbs.variant v) { value = v; }
}
