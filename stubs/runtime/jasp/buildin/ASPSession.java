// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Session object.
// Signatures only; the bodies are plain.
package jasp.buildin;

import javax.servlet.http.HttpSession;
import jasp.util.Collection;
import jasp.vbs.variant;

public class ASPSession {
    public ASPSession(HttpSession s) {}

    public variant getItem(Object key) { return null; }
    public void setItem(String key, variant value) {}
    public void setObject(String key, Object value) {}
    public Collection getContents() { return null; }
    public variant getContents(Object key) { return null; }
    public void setContents(String key, variant value) {}
    public Collection StaticObjects() { return null; }
    public String getSessionID() { return ""; }
    public int getTimeout() { return 0; }
    public void setTimeout(int minutes) {}
    public void Abandon() {}
    public int getLCID() { return 0; }
    public void setLCID(int lcid) {}
    public int getCodePage() { return 0; }
    public void setCodePage(int cp) {}
}
