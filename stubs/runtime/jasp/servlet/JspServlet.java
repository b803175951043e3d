// Part of the stand-in for the converter's runtime library (jasp.*): the servlet web.xml maps
// *.asp to, which runs the page servlet compiled for the path. Signatures only; the bodies are
// plain.
package jasp.servlet;

import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspServlet extends HttpServlet {
    protected void service(HttpServletRequest q, HttpServletResponse r) throws ServletException, IOException {}
}
