// Part of the stand-in for the converter's runtime library: Scripting.TextStream (class only).
package jasp.io;

public class TextStream {}
