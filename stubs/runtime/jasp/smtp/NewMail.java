// Part of the stand-in for the converter's runtime library: CDONTS.NewMail (class only).
package jasp.smtp;

public class NewMail {}
