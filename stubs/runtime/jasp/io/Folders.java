// Part of the stand-in for the converter's runtime library: Scripting.Folders (class only).
package jasp.io;

public class Folders {}
