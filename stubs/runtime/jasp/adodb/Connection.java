// Part of the stand-in for the converter's runtime library: ADODB.Connection (its members, with
// plain bodies; the converter reads the signatures and compiles servlets against them).
package jasp.adodb;

import jasp.vbs.variant;

public class Connection {
    /**
     * setConnectionString ignores its argument and getConnectionString gives an empty string,
     * whereas ADO's ConnectionString reads back what was set.
     */
    public String getConnectionString() { return ""; }
    public void setConnectionString(String s) {}
    public int getConnectionTimeout() { return 0; }
    public void setConnectionTimeout(int seconds) {}
    public int getCommandTimeout() { return 0; }
    public void setCommandTimeout(int seconds) {}
    public int getCursorLocation() { return 0; }
    public void setCursorLocation(int location) {}
    public int getMode() { return 0; }
    public void setMode(int mode) {}
    public String getProvider() { return ""; }
    public void setProvider(String provider) {}
    public String getDefaultDatabase() { return ""; }
    public void setDefaultDatabase(String name) {}
    public String getVersion() { return ""; }
    /**
     * getState gives 0 even after Open, where ADO reports 1 (adStateOpen) for an open connection.
     */
    public int getState() { return 0; }
    public Errors getErrors() { return null; }
    public Error getErrors(Object index) { return null; }
    public Properties getProperties() { return null; }
    public Property getProperties(Object index) { return null; }

    public void Open() {}
    public void Open(String connectionString) {}
    public void Open(String connectionString, String user) {}
    public void Open(String connectionString, String user, String password) {}
    public void Open(String connectionString, String user, String password, int options) {}
    public void Close() {}
    public Recordset Execute(String commandText) { return null; }
    public Recordset Execute(String commandText, variant recordsAffected) { return null; }
    public Recordset Execute(String commandText, variant recordsAffected, int options) { return null; }
    public int BeginTrans() { return 0; }
    public void CommitTrans() {}
    public void RollbackTrans() {}
}
