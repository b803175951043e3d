// Part of the stand-in for the converter's runtime library: ADODB.Error (class and default property only).
package jasp.adodb;

public class Error {
    private String description = "";
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
}
