/*
 * Starts the desktop converter. main switches to the Metal look and feel, then either builds the
 * window or, when AppUtil.isWindows() returns false, shows the bundle message under key 500 and
 * exits. The constructor centres the MainFrame and registers itself as window listener, so closing
 * calls MainFrame.exit. It then shows the frame and holds it to at least 600 by 370.
 */
package jasp.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

import unnamed.AppUtil;
import unnamed.MainFrame;

public class jaspApp implements WindowListener {
    MainFrame frame = new MainFrame();
    private static ResourceBundle bundle;

    public jaspApp() {
        // Closing the window only calls windowClosing below, which ends the program.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Example: a 1024 by 768 screen and the 600 by 370 size MainFrame sets give a top-left
        // corner of (212, 199); the clamps keep both offsets from going negative on a smaller
        // screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        
	if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;

        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;

        frame.setLocation(((screenSize.width - frameSize.width) / 2), 
		((screenSize.height - frameSize.height) / 2));

        frame.addWindowListener(this);
	frame.setVisible(true);

	// Resizes below the minimum are pushed back per axis, so 500 by 400 becomes 600 by 400; any
	// later event for that resize finds nothing left to grow.
	frame.addComponentListener(new ComponentAdapter() {
	    public void componentResized(ComponentEvent ce) {
                Frame frame = (Frame)ce.getComponent();
		frame.removeComponentListener(this);
		frame.setSize(Math.max(frame.getSize().width, 600),
		    Math.max(frame.getSize().height, 370));
		frame.addComponentListener(this);
		frame.validate();
	    }
	});
    }

    public static void main(String[] args) {
	try{
	    UIManager.setLookAndFeel(new MetalLookAndFeel());
	}catch(Exception ex){
	    ex.printStackTrace();
	}

	if (AppUtil.isWindows()) {
	    new jaspApp(); 
	} else{
            JOptionPane.showMessageDialog(null,
		bundle.getString("500"), "Error Message", JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	}
    }

    public void windowOpened(WindowEvent e) {
    }
    public void windowClosing(WindowEvent e) {
	frame.exit();
    }
    public void windowClosed(WindowEvent e) {
    }
    public void windowIconified(WindowEvent e) {
    }
    public void windowDeiconified(WindowEvent e) {
    }
    public void windowActivated(WindowEvent e) {
    }
    public void windowDeactivated(WindowEvent e) {
    }
    void handleWindowEvent(String s, WindowEvent e) {
    }

    static {
	// Runs at class load, before main, so the error branch can already read its message.
	bundle  = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());
    }



}
