// Part of the stand-in for the converter's runtime library: JMail.SMTPMail/JASP.JavaMail.SMTPMail (class only).
package jasp.jmail;

public class SMTPMail {}
