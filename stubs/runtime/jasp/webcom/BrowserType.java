// Part of the stand-in for the converter's runtime library: MSWC.BrowserType (class and capability lookup only).
package jasp.webcom;

public class BrowserType {
    public String getDynamicProp(String name) { throw new UnsupportedOperationException("BrowserType." + name + ": no browser capabilities file"); }
}
