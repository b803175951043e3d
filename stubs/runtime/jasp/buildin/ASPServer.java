// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Server object.
// Signatures only; the bodies are plain.
package jasp.buildin;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import jasp.vbs.variant;

public class ASPServer {
    public ASPServer(ServletContext ctx, HttpServletRequest q, HttpServletResponse r) {}

    public variant CreateObject(String progId) { return null; }
    public String MapPath(String path) { return ""; }
    public String HTMLEncode(String s) { return ""; }
    public String URLEncode(String s) { return ""; }
    public int getScriptTimeout() { return 0; }
    public void setScriptTimeout(int seconds) {}
    public void Execute(String path) {}
    public void Transfer(String path) {}
    public ASPError GetLastError() { return null; }
}
