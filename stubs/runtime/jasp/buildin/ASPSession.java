// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Session object,
// kept in the HTTP session. LCID and CodePage are only recorded.
package jasp.buildin;

import javax.servlet.http.HttpSession;
import jasp.util.Collection;
import jasp.vbs.variant;

public class ASPSession {
    private final HttpSession s;

    public ASPSession(HttpSession s) { this.s = s; }

    public variant getItem(Object key) { return getContents().getItem(key); }
    public void setItem(String key, variant value) { getContents().setItem(key, value); }
    public void setObject(String key, Object value) { getContents().setItem(key, value); }
    public Collection getContents() { return shared("jasp.session.contents"); }
    public Collection StaticObjects() { return shared("jasp.session.static"); }
    public String getSessionID() { return s.getId(); }
    public int getTimeout() { return s.getMaxInactiveInterval() / 60; }
    public void setTimeout(int minutes) { s.setMaxInactiveInterval(minutes * 60); }
    public void Abandon() { s.invalidate(); }
    public int getLCID() { return number("jasp.session.lcid", 1033); }
    public void setLCID(int lcid) { s.setAttribute("jasp.session.lcid", lcid); }
    public int getCodePage() { return number("jasp.session.codepage", 1252); }
    public void setCodePage(int cp) { s.setAttribute("jasp.session.codepage", cp); }

    HttpSession http() { return s; }
    private int number(String name, int dflt) { Object o = s.getAttribute(name); return o == null ? dflt : (Integer) o; }
    private Collection shared(String name) {
        synchronized (s) {
            Collection c = (Collection) s.getAttribute(name);
            if (c == null) s.setAttribute(name, c = new Collection());
            return c;
        }
    }
}
