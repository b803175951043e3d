// Part of the stand-in for the converter's runtime library (jasp.*): the base of the servlets
// converted from ASP pages. servletinit sets up the ASP objects, the fields the page code uses.
// Signatures only; the bodies are plain.
package jasp.servlet;

import java.io.IOException;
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

    public void servletinit(HttpServletRequest request, HttpServletResponse response) throws IOException {}
    // the end of the page
    public void End() {}
    // an error in the page
    public void printStackTrace(Exception e) {}
}
