// Part of the stand-in for the converter's runtime library: MSWC.NextLink (class only).
package jasp.webcom;

public class NextLink {}
