// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Request object.
// Signatures only; the bodies are plain.
package jasp.buildin;

import javax.servlet.http.HttpServletRequest;
import jasp.vbs.variant;

public class ASPRequest {
    public ASPRequest(HttpServletRequest r) {}

    // Request(name): QueryString, Form, Cookies, then ServerVariables
    public IStringList getItem(Object key) { return null; }
    public IStringList getQueryString() { return null; }
    public IStringList getQueryString(String name) { return null; }
    public IStringList getForm() { return null; }
    public IStringList getForm(String name) { return null; }
    public IReadCookie getCookies(String name) { return null; }
    public int getTotalBytes() { return 0; }
    public IStringList getServerVariables(String name) { return null; }

    // the collections themselves (For Each gives the names; Count, Key)
    public IStringList getServerVariables() { return null; }
    public IStringList getCookies() { return null; }
    public IStringList getClientCertificate() { return null; }
    public IStringList getClientCertificate(String key) { return null; }
    public variant BinaryRead(int count) { return null; }
}
