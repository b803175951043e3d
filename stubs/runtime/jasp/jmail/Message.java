// Part of the stand-in for the converter's runtime library: JMail.Message /
// JASP.JavaMail.Message (its members, with plain bodies).
package jasp.jmail;

/**
 * Setters ignore their values and getters return empty text, zero or false. AddAttachment returns
 * an empty string, recipients and appended text are dropped, and both Send overloads return false
 * without contacting any server.
 */
public class Message {
    public String getFrom() { return ""; }
    public void setFrom(String address) {}
    public String getFromName() { return ""; }
    public void setFromName(String name) {}
    public String getReplyTo() { return ""; }
    public void setReplyTo(String address) {}
    public String getSubject() { return ""; }
    public void setSubject(String subject) {}
    public String getBody() { return ""; }
    public void setBody(String body) {}
    public String getHTMLBody() { return ""; }
    public void setHTMLBody(String body) {}
    public String getCharset() { return ""; }
    public void setCharset(String charset) {}
    public String getContentType() { return ""; }
    public void setContentType(String type) {}
    public int getPriority() { return 0; }
    public void setPriority(int priority) {}
    public boolean getLogging() { return false; }
    public void setLogging(boolean logging) {}
    public boolean getSilent() { return false; }
    public void setSilent(boolean silent) {}
    public String getErrorMessage() { return ""; }
    public int getErrorCode() { return 0; }
    public String getLog() { return ""; }

    public void AddRecipient(String address) {}
    public void AddRecipient(String address, String name) {}
    public void AddRecipientCC(String address) {}
    public void AddRecipientCC(String address, String name) {}
    public void AddRecipientBCC(String address) {}
    public void AddRecipientBCC(String address, String name) {}
    public void ClearRecipients() {}
    public void AppendText(String text) {}
    public void AppendHTML(String html) {}
    public String AddAttachment(String path) { return ""; }
    public String AddAttachment(String path, boolean inline) { return ""; }
    public String AddAttachment(String path, boolean inline, String contentType) { return ""; }
    public boolean Send(String server) { return false; }
    public boolean Send(String server, boolean enque) { return false; }
    public void Close() {}
}
