// Part of the stand-in for the converter's runtime library: Scripting.Folder (class only).
package jasp.io;

public class Folder {}
