// Part of the stand-in for the converter's runtime library: ADODB.Recordset (class only).
package jasp.adodb;

public class Recordset {}
