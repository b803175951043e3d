// Part of the stand-in for the converter's runtime library: ADODB.Parameters (class only).
package jasp.adodb;

public class Parameters {}
