// Part of the stand-in for the converter's runtime library: ADODB.Field (class and default property only).
package jasp.adodb;

public class Field {
    private jasp.vbs.variant value = new jasp.vbs.variant();
    public jasp.vbs.variant getValue() { return value; }
    public void setValue(jasp.vbs.variant v) { value = v; }
}
