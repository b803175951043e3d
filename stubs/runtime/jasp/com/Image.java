// Part of the stand-in for the converter's runtime library: AspImage.Image/JASP.Image (class only).
package jasp.com;

public class Image {}
