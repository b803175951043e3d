// Part of the stand-in for the converter's runtime library: ADODB.Errors (class only).
package jasp.adodb;

public class Errors {}
