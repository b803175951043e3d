// Part of the stand-in for the converter's runtime library: Scripting.FileSystemObject (class only).
package jasp.io;

public class FileSystemObject {}
