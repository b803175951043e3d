// Part of the stand-in for the converter's runtime library: the Messages collection of a
// JMail.POP3 object (Count, Item, For Each), with plain bodies.
package jasp.jmail;

import java.util.Enumeration;

public class Messages {
    public int getCount() { return 0; }
    public Message getItem(Object index) { return null; }
    public Enumeration elements() { return null; }
    public void Clear() {}
}
