// Part of the stand-in for the converter's runtime library: ADODB.Command (class only).
package jasp.adodb;

public class Command {}
