// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Response object.
// After End (or Redirect) further output is dropped.
package jasp.buildin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

public class ASPResponse {
    private final HttpServletResponse r;
    private final Writer out;
    private final HashMap<String, ASPCookie> cookies = new HashMap<String, ASPCookie>();
    private boolean ended, buffer = true;
    private int expires;

    public ASPResponse(HttpServletResponse r, Writer out) { this.r = r; this.out = out; }

    public void Write(String text) { try { if (!ended && text != null) out.write(text); } catch (IOException e) { throw new UncheckedIOException(e); } }
    public void Write(Object value) { Write(jasp.vbs.vb.CStr(value)); }
    public void Flush() { try { out.flush(); } catch (IOException e) { throw new UncheckedIOException(e); } }
    public void End() { if (!ended) Flush(); ended = true; }
    public void Clear() {
        try { if (out instanceof JspWriter) ((JspWriter) out).clearBuffer(); else r.resetBuffer(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public void Redirect(String url) { try { r.sendRedirect(url); ended = true; } catch (IOException e) { throw new UncheckedIOException(e); } }
    public void AddHeader(String name, String value) { r.addHeader(name, value); }
    public boolean getBuffer() { return buffer; }
    public void setBuffer(boolean b) { buffer = b; }
    public String getContentType() { return r.getContentType(); }
    public void setContentType(String type) { r.setContentType(type); }
    public int getExpires() { return expires; }
    public void setExpires(int minutes) { expires = minutes; r.setDateHeader("Expires", System.currentTimeMillis() + minutes * 60000L); }
    public IWriteCookie getCookies(String name) { return cookies.computeIfAbsent(name.toLowerCase(), k -> new ASPCookie(new Cookie(name, ""), r)); }
    public void setCookies(String name, String value) { getCookies(name).setValue(value); }
}
