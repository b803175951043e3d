// Part of the stand-in for the converter's runtime library: JMail.POP3 / JASP.JavaMail.POP3 (its
// members, with plain bodies).
package jasp.jmail;

public class POP3 {
    public int getCount() { return 0; }
    public Messages getMessages() { return null; }
    public Message getMessages(Object index) { return null; }
    public int getTimeout() { return 0; }
    public void setTimeout(int seconds) {}

    public void Connect(String user, String password, String server) {}
    public void Connect(String user, String password, String server, int port) {}
    public void Disconnect() {}
    public void DeleteSingleMessage(int index) {}
    public void DeleteMessages() {}
    public int GetMessageSize(int index) { return 0; }
}
