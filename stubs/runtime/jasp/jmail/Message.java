// Part of the stand-in for the converter's runtime library: JMail.Message/JASP.JavaMail.Message (class only).
package jasp.jmail;

public class Message {}
