// Part of the stand-in for the converter's runtime library (jasp.*): the servlet web.xml maps
// *.asp to. It runs the page servlet compiled for the path: /dir/a.asp -> class dir_a_asp.
package jasp.servlet;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspServlet extends HttpServlet {
    private final ConcurrentHashMap<String, HttpServlet> pages = new ConcurrentHashMap<String, HttpServlet>();

    protected void service(HttpServletRequest q, HttpServletResponse r) throws ServletException, IOException {
        String path = q.getServletPath();
        String name = path.substring(1).replace('/', '_').replace('.', '_').toLowerCase();
        HttpServlet page = pages.get(name);
        if (page == null) {
            try { page = (HttpServlet) Class.forName(name, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance(); }
            catch (ReflectiveOperationException | ClassCastException e) { r.sendError(HttpServletResponse.SC_NOT_FOUND, path); return; }
            page.init(getServletConfig());
            pages.put(name, page);
        }
        synchronized (page) { page.service(q, r); }   // the pages serve one request at a time
    }
}
