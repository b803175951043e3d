/*
 * Stand-in for the Windows host of the desktop window. jasp.ui.jaspApp.main starts only where
 * AppUtil.isWindows() is true; this start brings up the desktop toolkit first (a -Dos.name option
 * breaks the JDK's font set-up on Linux) and the process launcher, then reports a Windows os.name
 * and calls jaspApp.main.
 * Files and web addresses are then opened through the rundll32 stand-in beside this folder.
 */
package winhost;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class WindowsHost {
    public static void main(String[] args) throws Exception {
        Toolkit.getDefaultToolkit();
        GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        // The JDK's process launcher also reads os.name when it first loads.
        Class.forName("java.lang.ProcessImpl");
        System.setProperty("os.name", "Windows");
        jasp.ui.jaspApp.main(args);
    }
}
