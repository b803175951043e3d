// Part of the stand-in for the converter's runtime library: Scripting.File (class only).
package jasp.io;

public class File {}
