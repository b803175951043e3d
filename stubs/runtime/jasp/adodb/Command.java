// Part of the stand-in for the converter's runtime library: ADODB.Command (its members, with
// plain bodies).
package jasp.adodb;

import jasp.vbs.variant;

public class Command {
    public Connection getActiveConnection() { return null; }
    public void setActiveConnection(Object connection) {}
    /**
     * getCommandText gives an empty string whatever setCommandText was given, since the setter
     * ignores its argument; in ADO, CommandText reads back the text last assigned.
     */
    public String getCommandText() { return ""; }
    public void setCommandText(String text) {}
    public int getCommandType() { return 0; }
    public void setCommandType(int type) {}
    public int getCommandTimeout() { return 0; }
    public void setCommandTimeout(int seconds) {}
    public boolean getPrepared() { return false; }
    public void setPrepared(boolean prepared) {}
    public String getName() { return ""; }
    public void setName(String name) {}
    public int getState() { return 0; }
    public Parameters getParameters() { return null; }
    public Parameter getParameters(Object index) { return null; }
    public Properties getProperties() { return null; }
    public Property getProperties(Object index) { return null; }

    public Parameter CreateParameter() { return null; }
    public Parameter CreateParameter(String name) { return null; }
    public Parameter CreateParameter(String name, int type) { return null; }
    public Parameter CreateParameter(String name, int type, int direction) { return null; }
    public Parameter CreateParameter(String name, int type, int direction, int size) { return null; }
    public Parameter CreateParameter(String name, int type, int direction, int size, variant value) { return null; }
    public Recordset Execute() { return null; }
    public Recordset Execute(variant recordsAffected) { return null; }
    public Recordset Execute(variant recordsAffected, variant parameters) { return null; }
    public Recordset Execute(variant recordsAffected, variant parameters, int options) { return null; }
    public void Cancel() {}
}
