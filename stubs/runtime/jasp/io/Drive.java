// Part of the stand-in for the converter's runtime library: Scripting.Drive (class only).
package jasp.io;

public class Drive {}
