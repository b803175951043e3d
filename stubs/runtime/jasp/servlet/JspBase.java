// Part of the stand-in for the converter's runtime library (jasp.*): the base class of the JSP
// pages converted from ASP pages (<%@ page extends %>). jspinit sets up the ASP objects.
package jasp.servlet;

import java.io.IOException;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspWriter;

public abstract class JspBase extends ServletBase implements HttpJspPage {
    public void init() throws ServletException { jspInit(); }
    public void destroy() { jspDestroy(); }
    public void jspInit() {}
    public void jspDestroy() {}
    protected void service(HttpServletRequest q, HttpServletResponse r) throws ServletException, IOException { _jspService(q, r); }

    public void jspinit(HttpServletRequest request, HttpServletResponse response, ServletContext application, JspWriter out) throws IOException {
        start(request, response, out);
    }
}
