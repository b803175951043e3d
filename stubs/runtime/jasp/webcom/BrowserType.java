// Part of the stand-in for the converter's runtime library: MSWC.BrowserType (with a plain body;
// the converter reads every capability, such as bc.browser, through getDynamicProp).
package jasp.webcom;

public class BrowserType {
    public String getDynamicProp(String name) { return ""; }
}
