// Part of the stand-in for the converter's runtime library: MSWC.ContentRotator (class only).
package jasp.webcom;

public class ContentRotator {}
