// Part of the stand-in for the converter's runtime library (jasp.*): the base of the Global
// class converted from Global.asa. One instance per application runs its events.
package jasp.buildin;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import jasp.vbs.vbErr;

public class ASPGlobal implements HttpSessionBindingListener {
    public ASPApplication Application;
    public ASPSession Session;
    public ASPRequest Request;
    public ASPResponse Response;
    public ASPServer Server;
    public vbErr Err = new vbErr();

    // overridden by the converted class: its static objects, then its events
    public void application_init() throws Exception {}
    public void session_init() throws Exception {}
    public void application_onstart() throws Exception {}
    public void session_onstart() throws Exception {}
    public void session_onend() throws Exception {}

    public void valueBound(HttpSessionBindingEvent e) {}
    public synchronized void valueUnbound(HttpSessionBindingEvent e) {
        Session = new ASPSession(e.getSession());
        try { session_onend(); } catch (Exception x) { /* the session has ended anyway */ }
    }

    // for each request: loads the class Global once, and starts the application and new sessions
    public static void begin(ASPApplication a, ASPSession s, ASPRequest q, ASPResponse r, ASPServer v, ClassLoader loader) throws Exception {
        ServletContext ctx = a.context();
        synchronized (ctx) {
            ASPGlobal g = (ASPGlobal) ctx.getAttribute("jasp.global");
            boolean start = g == null;
            if (start) {
                try { g = (ASPGlobal) Class.forName("Global", true, loader).getDeclaredConstructor().newInstance(); }
                catch (ClassNotFoundException e) { g = new ASPGlobal(); }
                ctx.setAttribute("jasp.global", g);
            }
            synchronized (g) {
                g.Application = a; g.Session = s; g.Request = q; g.Response = r; g.Server = v;
                if (start) { g.application_init(); g.application_onstart(); }
                HttpSession hs = s.http();
                if (hs.getAttribute("jasp.global") == null) { hs.setAttribute("jasp.global", g); g.session_init(); g.session_onstart(); }
            }
        }
    }
}
