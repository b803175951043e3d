// Part of the stand-in for the converter's runtime library: JMail.POP3/JASP.JavaMail.POP3 (class only).
package jasp.jmail;

public class POP3 {}
