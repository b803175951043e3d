// Part of the stand-in for the converter's runtime library: POP3svg.Mailer / JASP.Pop3Mail (its
// members, with plain bodies; the fields of the message last retrieved are properties).
package jasp.pop3;

public class Mailer {
    public String getRemoteHost() { return ""; }
    public void setRemoteHost(String host) {}
    public String getUserName() { return ""; }
    public void setUserName(String name) {}
    public String getPassword() { return ""; }
    public void setPassword(String password) {}
    public int getMessageCount() { return 0; }
    public String getResponse() { return ""; }
    public String getFromName() { return ""; }
    public String getFromAddress() { return ""; }
    public String getSubject() { return ""; }
    public String getBodyText() { return ""; }
    public String getDate() { return ""; }

    public boolean OpenPop3() { return false; }
    public boolean ClosePop3() { return false; }
    public boolean Retrieve(int index) { return false; }
    public boolean Delete(int index) { return false; }
    public int GetMessageSize(int index) { return 0; }
}
