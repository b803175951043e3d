// Part of the stand-in for the converter's runtime library (jasp.*): a cookie of Response.Cookies.
package jasp.buildin;

public interface IWriteCookie {
    String getValue();
    void setValue(String value);
    void setItem(String key, String value);    // Response.Cookies(name)(key) = value
    boolean getHasKeys();
    void setExpires(jasp.vbs.vbdate when);
    void setPath(String path);
    void setDomain(String domain);
    void setSecure(boolean secure);
    String toString();
    double toDouble();
}
