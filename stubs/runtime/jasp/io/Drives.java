// Part of the stand-in for the converter's runtime library: Scripting.Drives (class only).
package jasp.io;

public class Drives {}
