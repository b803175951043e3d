// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Response object.
// Signatures only; the bodies are plain.
package jasp.buildin;

import java.io.Writer;
import javax.servlet.http.HttpServletResponse;
import jasp.vbs.variant;
import jasp.vbs.vbdate;

public class ASPResponse {
    public ASPResponse(HttpServletResponse r, Writer out) {}

    /**
     * Both Write overloads discard their argument here, unlike ASP, where Response.Write adds the
     * text to the page output.
     */
    public void Write(String text) {}
    public void Write(Object value) {}
    public void Flush() {}
    public void End() {}
    public void Clear() {}
    public void Redirect(String url) {}
    public void AddHeader(String name, String value) {}
    public boolean getBuffer() { return false; }
    public void setBuffer(boolean b) {}
    public String getContentType() { return ""; }
    public void setContentType(String type) {}
    public int getExpires() { return 0; }
    public void setExpires(int minutes) {}
    public IWriteCookie getCookies(String name) { return null; }
    public void setCookies(String name, String value) {}
    public String getCharset() { return ""; }
    public void setCharset(String charset) {}
    public String getStatus() { return ""; }
    public void setStatus(String status) {}
    public String getCacheControl() { return ""; }
    public void setCacheControl(String value) {}
    public vbdate getExpiresAbsolute() { return null; }
    public void setExpiresAbsolute(vbdate when) {}
    public boolean getIsClientConnected() { return false; }
    public void AppendToLog(String text) {}
    public void BinaryWrite(variant data) {}
    public void PICS(String label) {}
    public int getCodePage() { return 0; }
    public void setCodePage(int cp) {}
    public int getLCID() { return 0; }
    public void setLCID(int lcid) {}
}
