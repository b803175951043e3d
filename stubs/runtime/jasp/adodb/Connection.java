// Part of the stand-in for the converter's runtime library: ADODB.Connection (class and default property only).
package jasp.adodb;

public class Connection {
    private String connectionString = "";
    public String getConnectionString() { return connectionString; }
    public void setConnectionString(String v) { connectionString = v; }
}
