// Part of the stand-in for the converter's runtime library: Scripting.Files (class only).
package jasp.io;

public class Files {}
