// Part of the stand-in for the converter's runtime library: MSWC.PageCounter (class only).
package jasp.webcom;

public class PageCounter {}
