// Part of the stand-in for the converter's runtime library (jasp.*): a cookie of Request.Cookies.
package jasp.buildin;

public interface IReadCookie {
    String getValue();
    String getItem(String key);          // Request.Cookies(name)(key)
    boolean getHasKeys();
    int getCount();                      // the keys, for For Each
    String getKey(int i);
    String toString();
    double toDouble();
}
