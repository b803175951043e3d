// Part of the stand-in for the converter's runtime library (jasp.*): the base of the servlets
// converted from ASP pages. servletinit sets up the ASP objects the page code uses; they are
// fields, so one instance serves one request at a time (SingleThreadModel).
package jasp.servlet;

import java.io.IOException;
import java.io.Writer;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import jasp.buildin.*;
import jasp.vbs.vbErr;

@SuppressWarnings("deprecation")
public class ServletBase extends HttpServlet implements javax.servlet.SingleThreadModel {
    public ASPApplication Application;
    public ASPSession Session;
    public ASPRequest Request;
    public ASPResponse Response;
    public ASPServer Server;
    public vbErr Err;

    public void servletinit(HttpServletRequest request, HttpServletResponse response) throws IOException {
        start(request, response, response.getWriter());
    }
    void start(HttpServletRequest q, HttpServletResponse r, Writer out) throws IOException {
        Application = new ASPApplication(getServletContext());
        Session = new ASPSession(q.getSession());
        Request = new ASPRequest(q);
        Response = new ASPResponse(r, out);
        Server = new ASPServer(getServletContext(), q, r);
        Err = new vbErr();
        try { ASPGlobal.begin(Application, Session, Request, Response, Server, getClass().getClassLoader()); }
        catch (Exception e) { throw new IOException("Global.asa: " + e, e); }
    }
    // end of the page: flush what was written
    public void End() { if (Response != null) Response.End(); }
    // an error in the page: logged, and shown in the page as ASP does
    public void printStackTrace(Exception e) {
        log("ASP page error", e);
        if (Response != null) Response.Write("<p><b>Error:</b> " + Server.HTMLEncode(String.valueOf(e)) + "</p>");
    }
}
