// Part of the stand-in for the converter's runtime library: JMail.SMTPMail /
// JASP.JavaMail.SMTPMail (its members, with plain bodies).
package jasp.jmail;

/**
 * Setters ignore values, getters return empty text, zero or false, recipients, text and
 * attachments are dropped, and Execute returns false without sending.
 */
public class SMTPMail {
    public String getServerAddress() { return ""; }
    public void setServerAddress(String address) {}
    public String getSender() { return ""; }
    public void setSender(String address) {}
    public String getSenderName() { return ""; }
    public void setSenderName(String name) {}
    public String getReplyTo() { return ""; }
    public void setReplyTo(String address) {}
    public String getSubject() { return ""; }
    public void setSubject(String subject) {}
    public String getBody() { return ""; }
    public void setBody(String body) {}
    public String getHTMLBody() { return ""; }
    public void setHTMLBody(String body) {}
    public String getContentType() { return ""; }
    public void setContentType(String type) {}
    public String getCharset() { return ""; }
    public void setCharset(String charset) {}
    public int getPriority() { return 0; }
    public void setPriority(int priority) {}
    public boolean getSilent() { return false; }
    public void setSilent(boolean silent) {}
    public String getLog() { return ""; }

    public void AddRecipient(String address) {}
    public void AddRecipientCC(String address) {}
    public void AddRecipientBCC(String address) {}
    public void AppendText(String text) {}
    public void AddAttachment(String path) {}
    public boolean Execute() { return false; }
}
