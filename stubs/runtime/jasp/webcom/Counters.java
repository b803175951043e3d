// Part of the stand-in for the converter's runtime library: MSWC.Counters (class only).
package jasp.webcom;

public class Counters {}
