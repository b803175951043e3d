// Part of the stand-in for the converter's runtime library: ADODB.Properties (class only).
package jasp.adodb;

public class Properties {}
