// Part of the stand-in for the converter's runtime library: CDONTS.NewMail (its members, with
// plain bodies; the converter reads the signatures and compiles servlets against them).
package jasp.smtp;

/**
 * Setters and setValue ignore their arguments, getters return empty text or zero, AttachFile keeps
 * nothing, and every Send overload returns without delivering mail.
 */
public class NewMail {
    public String getFrom() { return ""; }
    public void setFrom(String from) {}
    public String getTo() { return ""; }
    public void setTo(String to) {}
    public String getCc() { return ""; }
    public void setCc(String cc) {}
    public String getBcc() { return ""; }
    public void setBcc(String bcc) {}
    public String getSubject() { return ""; }
    public void setSubject(String subject) {}
    public String getBody() { return ""; }
    public void setBody(String body) {}
    public int getBodyFormat() { return 0; }
    public void setBodyFormat(int format) {}
    public int getMailFormat() { return 0; }
    public void setMailFormat(int format) {}
    public int getImportance() { return 0; }
    public void setImportance(int importance) {}
    public String getContentBase() { return ""; }
    public void setContentBase(String base) {}
    public String getContentLocation() { return ""; }
    public void setContentLocation(String location) {}
    public void setValue(String header, String value) {}

    public void AttachFile(String source) {}
    public void AttachFile(String source, String fileName) {}
    public void AttachFile(String source, String fileName, int encoding) {}
    public void Send() {}
    public void Send(String from) {}
    public void Send(String from, String to) {}
    public void Send(String from, String to, String subject) {}
    public void Send(String from, String to, String subject, String body) {}
    public void Send(String from, String to, String subject, String body, int importance) {}
}
