// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Server object.
package jasp.buildin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import jasp.vbs.variant;

public class ASPServer {
    private final ServletContext ctx;
    private final HttpServletRequest q;
    private final HttpServletResponse r;
    private int timeout = 90;

    public ASPServer(ServletContext ctx, HttpServletRequest q, HttpServletResponse r) { this.ctx = ctx; this.q = q; this.r = r; }

    public variant CreateObject(String progId) { return jasp.vbs.vb.CreateObject(progId); }
    public String MapPath(String path) {
        if (!path.startsWith("/") && q != null) path = q.getServletPath().substring(0, q.getServletPath().lastIndexOf('/') + 1) + path;
        return ctx.getRealPath(path.replace('\\', '/'));
    }
    public String HTMLEncode(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    public String URLEncode(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
    public int getScriptTimeout() { return timeout; }
    public void setScriptTimeout(int seconds) { timeout = seconds; }
    public void Execute(String path) { dispatch(path, false); }
    public void Transfer(String path) { dispatch(path, true); }

    private void dispatch(String path, boolean forward) {
        try {
            if (forward) q.getRequestDispatcher(path).forward(q, r); else q.getRequestDispatcher(path).include(q, r);
        } catch (Exception e) { throw new IllegalStateException("Server." + (forward ? "Transfer" : "Execute") + " " + path, e); }
    }
}
