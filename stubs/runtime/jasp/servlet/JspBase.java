// Part of the stand-in for the converter's runtime library (jasp.*): the base class of the JSP
// pages converted from ASP pages (<%@ page extends %>); jspinit sets up the ASP objects.
// Signatures only; the bodies are plain.
package jasp.servlet;

import java.io.IOException;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspWriter;

public abstract class JspBase extends ServletBase implements HttpJspPage {
    public void init() throws ServletException {}
    public void destroy() {}
    public void jspInit() {}
    public void jspDestroy() {}
    protected void service(HttpServletRequest q, HttpServletResponse r) throws ServletException, IOException {}

    public void jspinit(HttpServletRequest request, HttpServletResponse response, ServletContext application, JspWriter out) throws IOException {}
}
