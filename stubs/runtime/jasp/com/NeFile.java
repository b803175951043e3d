// Part of the stand-in for the converter's runtime library: SoftArtisans.SAFile (class only).
package jasp.com;

public class NeFile {}
