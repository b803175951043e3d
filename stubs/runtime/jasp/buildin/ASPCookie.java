// Part of the stand-in for the converter's runtime library (jasp.*): a cookie of Request.Cookies
// or Response.Cookies. Signatures only; the bodies are plain.
package jasp.buildin;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class ASPCookie implements IReadCookie, IWriteCookie {
    ASPCookie(Cookie c, HttpServletResponse out) {}

    public String getValue() { return ""; }
    public void setValue(String value) {}
    public String getItem(String key) { return ""; }
    public void setItem(String key, String value) {}
    public boolean getHasKeys() { return false; }
    public int getCount() { return 0; }
    public String getKey(int i) { return ""; }
    public void setExpires(jasp.vbs.vbdate when) {}
    public void setPath(String path) {}
    public void setDomain(String domain) {}
    public void setSecure(boolean secure) {}
    public String toString() { return ""; }
    public double toDouble() { return 0; }
}
