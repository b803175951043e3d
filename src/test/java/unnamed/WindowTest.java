package unnamed;

import java.awt.Window;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/** The main window that each window test opens, and closes with every window it left. */
public abstract class WindowTest {
	static ResourceBundle res = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource");
	static File home = TestHome.HOME;
	MainFrame frame;

	@Before
	public void openFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
