// Part of the stand-in for the converter's runtime library (jasp.*): the argument list the
// converter writes as new pVector().add(a).add(b) for Array(...) and late-bound calls.
// Signatures only; the bodies are plain.
package jasp.vbs;

public class pVector {
    public pVector add(Object o) { return null; }
    public Object[] toArray() { return null; }
}
