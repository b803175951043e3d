// Part of the stand-in for the converter's runtime library (jasp.*): the ASPError object that
// Server.GetLastError gives. Signatures only; the bodies are plain.
package jasp.buildin;

public class ASPError {
    public String getASPCode() { return ""; }
    public int getNumber() { return 0; }
    public String getSource() { return ""; }
    public String getCategory() { return ""; }
    public String getFile() { return ""; }
    public int getLine() { return 0; }
    public int getColumn() { return 0; }
    public String getDescription() { return ""; }
    public String getASPDescription() { return ""; }
}
