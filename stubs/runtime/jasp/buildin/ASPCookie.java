// Part of the stand-in for the converter's runtime library (jasp.*): a cookie read from the
// request or sent with the response (each change is sent again). Values are URL-encoded.
package jasp.buildin;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class ASPCookie implements IReadCookie, IWriteCookie {
    private final Cookie c;
    private final HttpServletResponse out;   // null for a request cookie

    ASPCookie(Cookie c, HttpServletResponse out) { this.c = c; this.out = out; }

    public String getValue() { return c.getValue() == null ? "" : URLDecoder.decode(c.getValue(), StandardCharsets.UTF_8); }
    public void setValue(String value) { c.setValue(URLEncoder.encode(value, StandardCharsets.UTF_8)); send(); }
    // a cookie with keys holds key=value pairs joined by &
    public String getItem(String key) {
        for (String p : getValue().split("&")) if (p.split("=", 2)[0].equalsIgnoreCase(key)) return p.substring(p.indexOf('=') + 1);
        return "";
    }
    public void setItem(String key, String value) {
        StringBuilder b = new StringBuilder();
        for (String p : getValue().split("&")) if (p.contains("=") && !p.split("=", 2)[0].equalsIgnoreCase(key)) b.append(p).append('&');
        setValue(b.append(key).append('=').append(value).toString());
    }
    public void setExpires(jasp.vbs.vbdate when) {
        c.setMaxAge((int) Math.max(0, Math.round((when.dblValue() - jasp.vbs.vb.Now().dblValue()) * 86400)));
        send();
    }
    public void setPath(String path) { c.setPath(path); send(); }
    public void setDomain(String domain) { c.setDomain(domain); send(); }
    public void setSecure(boolean secure) { c.setSecure(secure); send(); }
    public String toString() { return getValue(); }
    public double toDouble() { return jasp.vbs.vb.CDbl(getValue()); }

    private void send() { if (out != null) out.addCookie(c); }
}
