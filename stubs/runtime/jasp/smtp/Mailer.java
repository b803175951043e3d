// Part of the stand-in for the converter's runtime library: SMTPsvg.Mailer/JASP.SmtpMail (class only).
package jasp.smtp;

public class Mailer {}
