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
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            return false;
        }
        // The generated sources are written byte by byte (8-bit), so they are read as ISO-8859-1.
        String[] args = new String[argv.length + 2];
        args[0] = "-encoding";
        args[1] = "ISO-8859-1";
        System.arraycopy(argv, 0, args, 2, argv.length);
        return compiler.run(null, out, out, args) == 0;
    }
}
