// Part of the stand-in for the converter's runtime library: MSWC.AdRotator (class only).
package jasp.webcom;

public class AdRotator {}
