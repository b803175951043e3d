// Part of the stand-in for the converter's runtime library (jasp.*): string comparisons, Is, and
// the late-bound member access (get, invoke, set) written for objects of unknown type.
// Signatures only; the bodies are plain.
package jasp.vbs;

public class operator {
    public static boolean Is(Object a, Object b) { return false; }
    public static boolean Less(String a, String b) { return false; }
    public static boolean Greater(String a, String b) { return false; }
    public static boolean LessEQ(String a, String b) { return false; }
    public static boolean GreaterEQ(String a, String b) { return false; }

    public static variant get(Object target, String name) { return null; }
    public static variant invoke(Object target, String name, pVector args) { return null; }
    public static void set(Object target, String name, Object value) {}
    public static void set(Object target, String name, pVector index, Object value) {}
}
