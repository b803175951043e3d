// Part of the stand-in for the converter's runtime library: ADODB.Error (its members, with plain
// bodies; Description is the default property).
package jasp.adodb;

public class Error {
    public String getDescription() { return ""; }
    public int getNumber() { return 0; }
    public String getSource() { return ""; }
    public String getSQLState() { return ""; }
    public int getNativeError() { return 0; }
    public String getHelpFile() { return ""; }
    public int getHelpContext() { return 0; }
}
