// Part of the stand-in for the converter's runtime library: SMTPsvg.Mailer / JASP.SmtpMail (its
// members, with plain bodies).
package jasp.smtp;

/**
 * Setters ignore values and getters, including getResponse, return empty text or zero; the Add
 * methods and SendMail always return false and no mail leaves.
 */
public class Mailer {
    public String getFromName() { return ""; }
    public void setFromName(String name) {}
    public String getFromAddress() { return ""; }
    public void setFromAddress(String address) {}
    public String getReplyTo() { return ""; }
    public void setReplyTo(String address) {}
    public String getRemoteHost() { return ""; }
    public void setRemoteHost(String host) {}
    public String getSubject() { return ""; }
    public void setSubject(String subject) {}
    public String getBodyText() { return ""; }
    public void setBodyText(String text) {}
    public String getContentType() { return ""; }
    public void setContentType(String type) {}
    public String getCharSet() { return ""; }
    public void setCharSet(String charset) {}
    public int getPriority() { return 0; }
    public void setPriority(int priority) {}
    public String getResponse() { return ""; }

    public boolean AddRecipient(String name, String address) { return false; }
    public boolean AddCC(String name, String address) { return false; }
    public boolean AddBCC(String name, String address) { return false; }
    public void ClearRecipients() {}
    public void ClearCCs() {}
    public void ClearBCCs() {}
    public boolean AddAttachment(String path) { return false; }
    public void ClearAttachments() {}
    public void ClearBodyText() {}
    public boolean SendMail() { return false; }
}
