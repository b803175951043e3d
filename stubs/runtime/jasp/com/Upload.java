// Part of the stand-in for the converter's runtime library: Persits.Upload/JASP.Upload (class only).
package jasp.com;

public class Upload {}
