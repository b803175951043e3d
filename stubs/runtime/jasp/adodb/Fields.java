// Part of the stand-in for the converter's runtime library: ADODB.Fields (class only).
package jasp.adodb;

public class Fields {}
