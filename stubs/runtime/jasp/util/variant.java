// Part of the stand-in for the converter's runtime library (jasp.*). The converter reads the
// item members of an untyped value from this class (StatementWriter.writeItemAssign); the
// generated code calls them on jasp.vbs.variant. Not public, so that it does not clash with
// jasp.vbs.variant in pages that import both packages.
package jasp.util;

abstract class variant {
    public abstract jasp.vbs.variant getItem(int i);
    public abstract jasp.vbs.variant getItem(Object key);
    public abstract void setItem(int i, jasp.vbs.variant x);
    public abstract void setItem(Object key, jasp.vbs.variant x);
    public abstract void setObject(int i, Object x);
    public abstract void setObject(Object key, Object x);
}
