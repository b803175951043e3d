// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript RegExp object
// (Pattern, IgnoreCase, Global, Test, Replace), on java.util.regex.
package jasp.regexp;

import java.util.regex.Pattern;

public class RegExp {
    private String pattern = "";
    private boolean ignoreCase, global;

    public String getPattern() { return pattern; }
    public void setPattern(String p) { pattern = p; }
    public boolean getIgnoreCase() { return ignoreCase; }
    public void setIgnoreCase(boolean b) { ignoreCase = b; }
    public boolean getGlobal() { return global; }
    public void setGlobal(boolean b) { global = b; }
    public boolean Test(String s) { return compile().matcher(s).find(); }
    public String Replace(String s, String with) { return global ? compile().matcher(s).replaceAll(with) : compile().matcher(s).replaceFirst(with); }

    private Pattern compile() { return Pattern.compile(pattern, ignoreCase ? Pattern.CASE_INSENSITIVE : 0); }
}
