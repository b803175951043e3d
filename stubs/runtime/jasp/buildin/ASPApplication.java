// Part of the stand-in for the converter's runtime library (jasp.*): the ASP Application object,
// kept in the servlet context.
package jasp.buildin;

import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.ServletContext;
import jasp.util.Collection;
import jasp.vbs.variant;

public class ASPApplication {
    private final ServletContext ctx;

    public ASPApplication(ServletContext ctx) { this.ctx = ctx; }

    public variant getItem(Object key) { return getContents().getItem(key); }
    public void setItem(String key, variant value) { getContents().setItem(key, value); }
    public void setObject(String key, Object value) { getContents().setItem(key, value); }
    public Collection getContents() { return (Collection) shared("jasp.application.contents"); }
    public Collection StaticObjects() { return (Collection) shared("jasp.application.static"); }
    public void Lock() { ((ReentrantLock) shared("jasp.application.lock")).lock(); }
    public void Unlock() { ReentrantLock l = (ReentrantLock) shared("jasp.application.lock"); if (l.isHeldByCurrentThread()) l.unlock(); }

    ServletContext context() { return ctx; }
    private Object shared(String name) {
        synchronized (ctx) {
            Object o = ctx.getAttribute(name);
            if (o == null) ctx.setAttribute(name, o = name.endsWith("lock") ? new ReentrantLock() : new Collection());
            return o;
        }
    }
}
