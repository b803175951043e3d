// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Request object.
package jasp.buildin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ASPRequest {
    private final HttpServletRequest r;

    public ASPRequest(HttpServletRequest r) { this.r = r; }

    // Request(name) looks in QueryString and Form, then Cookies, then ServerVariables
    public IStringList getItem(Object key) {
        String k = String.valueOf(key);
        if (r.getParameterValues(k) != null) return new IStringList(r.getParameterValues(k));
        return cookie(k) != null ? new IStringList(new String[] { getCookies(k).getValue() }) : getServerVariables(k);
    }
    public IStringList getQueryString() { return new IStringList(query(null), r.getQueryString() == null ? "" : r.getQueryString()); }
    public IStringList getQueryString(String name) { return new IStringList(query(name)); }
    public IStringList getForm() {
        ArrayList<String> f = new ArrayList<String>();
        for (String n : Collections.list(r.getParameterNames())) if (getForm(n).getCount() > 0) f.add(n);
        return new IStringList(f.toArray(new String[0]));
    }
    public IStringList getForm(String name) {          // the values after those of the query string
        String[] all = r.getParameterValues(name), q = query(name);
        return new IStringList(all == null ? null : Arrays.copyOfRange(all, Math.min(q.length, all.length), all.length));
    }
    public IReadCookie getCookies(String name) { Cookie c = cookie(name); return new ASPCookie(c != null ? c : new Cookie(name, ""), null); }
    public int getTotalBytes() { return Math.max(0, r.getContentLength()); }
    public IStringList getServerVariables(String name) {
        String n = name.toUpperCase();
        String v = n.equals("REQUEST_METHOD") ? r.getMethod() : n.equals("QUERY_STRING") ? r.getQueryString()
            : n.equals("REMOTE_ADDR") ? r.getRemoteAddr() : n.equals("REMOTE_HOST") ? r.getRemoteHost()
            : n.equals("SERVER_NAME") ? r.getServerName() : n.equals("SERVER_PORT") ? String.valueOf(r.getServerPort())
            : n.equals("SCRIPT_NAME") || n.equals("URL") || n.equals("PATH_INFO") ? r.getServletPath()
            : n.equals("CONTENT_TYPE") ? r.getContentType() : n.equals("HTTPS") ? (r.isSecure() ? "on" : "off")
            : n.startsWith("HTTP_") ? r.getHeader(n.substring(5).replace('_', '-')) : null;
        return new IStringList(v == null ? null : new String[] { v });
    }

    private Cookie cookie(String name) {
        if (r.getCookies() != null) for (Cookie c : r.getCookies()) if (c.getName().equalsIgnoreCase(name)) return c;
        return null;
    }
    // the values of one field of the query string, or (name null) its field names
    private String[] query(String name) {
        ArrayList<String> l = new ArrayList<String>();
        if (r.getQueryString() != null)
            for (String p : r.getQueryString().split("&")) {
                String[] kv = p.split("=", 2);
                String k = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
                if (name == null && !l.contains(k)) l.add(k);
                if (k.equalsIgnoreCase(name)) l.add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return l.toArray(new String[0]);
    }
}
