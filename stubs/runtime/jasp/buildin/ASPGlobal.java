// Part of the stand-in for the converter's runtime library (jasp.*): the base of the Global
// class converted from Global.asa, with the ASP objects its events use. Signatures only; the
// bodies are plain.
package jasp.buildin;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import jasp.vbs.vbErr;

public class ASPGlobal implements HttpSessionBindingListener {
    public ASPApplication Application;
    public ASPSession Session;
    public ASPRequest Request;
    public ASPResponse Response;
    public ASPServer Server;
    public vbErr Err;

    // overridden by the converted class: its static objects, then its events
    public void application_init() throws Exception {}
    public void session_init() throws Exception {}
    public void application_onstart() throws Exception {}
    public void session_onstart() throws Exception {}
    public void session_onend() throws Exception {}

    public void valueBound(HttpSessionBindingEvent e) {}
    public synchronized void valueUnbound(HttpSessionBindingEvent e) {}

    // for each request: starts the application and new sessions
    public static void begin(ASPApplication a, ASPSession s, ASPRequest q, ASPResponse r, ASPServer v, ClassLoader loader) throws Exception {}
}
