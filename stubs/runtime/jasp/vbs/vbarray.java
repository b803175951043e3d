// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript array of
// variants (lower bound 0, any number of dimensions, stored row-major).
package jasp.vbs;

import java.util.Arrays;
import java.util.Enumeration;

public class vbarray {
    long[] ub = new long[0];                 // upper bound per dimension; none = not yet dimensioned
    variant[] cells = new variant[0];

    public vbarray(long... upperBounds) { redim(upperBounds); }
    public vbarray(variant src) {            // an array held by a variant (shared, not copied)
        Object o = src.getObj();
        if (!(o instanceof vbarray)) throw new IllegalArgumentException("Type mismatch: not an array");
        ub = ((vbarray) o).ub; cells = ((vbarray) o).cells;
    }

    public void redim(long... upperBounds) {
        ub = upperBounds.clone();
        cells = new variant[size(ub)];
        for (int i = 0; i < cells.length; i++) cells[i] = new variant();
    }
    public void preserve(long... upperBounds) {
        long[] oldUb = ub; variant[] old = cells;
        redim(upperBounds);
        for (int i = 0; i < old.length; i++) {
            long[] idx = new long[oldUb.length];
            long r = i;
            for (int d = oldUb.length - 1; d >= 0; d--) { idx[d] = r % (oldUb[d] + 1); r /= oldUb[d] + 1; }
            if (idx.length == ub.length && fits(idx)) cells[pos(idx)] = old[i];
        }
    }
    public void erase() { for (variant c : cells) c.v = null; }
    public vbarray clone_() {
        vbarray a = new vbarray(ub);
        for (int i = 0; i < cells.length; i++) a.cells[i].set(cells[i]);
        return a;
    }

    public variant getItem(int i) { return elementAt(i); }
    public void setItem(int i, variant x) { elementAt(i).set(x); }
    public void setObject(int i, Object x) { elementAt(i).setObject(x); }
    public variant elementAt(int i) { return cell(i); }
    public variant elementAt(int i, int j) { return cell(i, j); }
    public variant elementAt(int i, int j, int k) { return cell(i, j, k); }
    public Enumeration<variant> elements() { return new java.util.Vector<variant>(Arrays.asList(cells)).elements(); }

    long ubound(int dim) {
        if (dim < 1 || dim > ub.length) throw new IndexOutOfBoundsException("Subscript out of range");
        return ub[dim - 1];
    }
    private variant cell(long... idx) {
        if (idx.length != ub.length || !fits(idx)) throw new IndexOutOfBoundsException("Subscript out of range");
        return cells[pos(idx)];
    }
    private boolean fits(long[] idx) { for (int d = 0; d < idx.length; d++) if (idx[d] < 0 || idx[d] > ub[d]) return false; return true; }
    private int pos(long[] idx) { long p = 0; for (int d = 0; d < idx.length; d++) p = p * (ub[d] + 1) + idx[d]; return (int) p; }
    private static int size(long[] ub) { long n = ub.length == 0 ? 0 : 1; for (long u : ub) n *= Math.max(0, u + 1); return (int) n; }
}
