// Part of the stand-in for the converter's runtime library: POP3svg.Mailer/JASP.Pop3Mail (class only).
package jasp.pop3;

public class Mailer {}
