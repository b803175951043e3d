/*
 * Stand-in for the old JDK compiler class sun.tools.javac.Main, which JDK 17 no longer has.
 * AspPageGenerator calls its constructor and compile(String[]) to compile the servlets and the
 * Global class it writes; this hands the work on to the JDK's javax.tools compiler.
 */
package sun.tools.javac;

import java.io.OutputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main {
    private final OutputStream out;

    public Main(OutputStream out, String program) {
        this.out = out;
    }

    /** Compiles with the given javac arguments; true when javac succeeded. */
    public synchronized boolean compile(String[] argv) {
        // The generated sources are written byte by byte (8-bit), so they are read as ISO-8859-1.
        String[] args = new String[argv.length + 2];
        args[0] = "-encoding";
        args[1] = "ISO-8859-1";
        System.arraycopy(argv, 0, args, 2, argv.length);
        // The old compiler ran on the caller's thread and let a Thread.stop (the converter's
        // Cancel) through. The JDK's compiler catches it, and its lookup wraps it in an Error, so
        // both run on a daemon thread of their own while the caller waits in join(), where the
        // stop reaches it. The compile left behind ends with its one file: an interrupt would only
        // make javac fail on its class path and leave a javac.*.args file in the current folder.
        int[] status = { 1 };
        Thread javac = new Thread(() -> {
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            if (compiler != null) {
                status[0] = compiler.run(null, out, out, args);
            }
        }, "javac");
        javac.setDaemon(true);
        javac.start();
        try {
            javac.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return status[0] == 0;
    }
}
