// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Application object.
// The converter reads these signatures and generated servlets compile against them; the bodies
// are plain (nothing here runs).
package jasp.buildin;

import javax.servlet.ServletContext;
import jasp.util.Collection;
import jasp.vbs.variant;

public class ASPApplication {
    public ASPApplication(ServletContext ctx) {}

    public variant getItem(Object key) { return null; }
    public void setItem(String key, variant value) {}
    public void setObject(String key, Object value) {}
    public Collection getContents() { return null; }
    public variant getContents(Object key) { return null; }
    public void setContents(String key, variant value) {}
    public Collection StaticObjects() { return null; }
    public void Lock() {}
    public void Unlock() {}
}
