/*
 * Drives the converter's main window from JUnit through the program's own Swing classes, using the
 * frame, resources and home folder that WindowTest provides. A few helpers do the work: one
 * searches the component tree, one polls the shown windows for a dialog, one runs code on the
 * event thread, and one reads and closes a shown message. Each test clicks a menu, button or
 * dialog and then checks fields, table rows or message texts against the resource strings. Two
 * nested classes with main methods run in child JVMs, because ending the program ends its JVM; the
 * tests read their exit code or printed output.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The window's jobs that need no conversion, driven through the program's own classes. Needs a
 * display (xvfb-run -a). Modal dialogs are started with invokeLater and handled from this thread.
 */
public class GuiJobsTest extends WindowTest {
	/**
	 * Searches depth first and checks each child before that child's descendants, so a match
	 * inside an earlier child wins over a later sibling. The container passed in is never tested
	 * itself, which is why waitFor checks the window separately. Returns null when nothing
	 * matches.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			// Only containers are searched further; a leaf component yields null here, and the
			// loop moves on to the next sibling.
			T t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/** Waits up to 5 s for a showing window that is, or holds, a component of the type. */
	static <T> T waitFor(Class<T> type) throws Exception {
		// Runs 100 rounds with a 50 ms sleep in the update clause, about 5 s in all. The sleep
		// runs after each full scan, so the first scan is immediate. On timeout the method returns
		// null instead of throwing, so callers check the result with assertNotNull.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows()) {
				// Windows that are not showing are skipped, so a dialog closed by an earlier step
				// is not matched again.
				Object c = !w.isShowing() ? null : type.isInstance(w) ? w : find(w, type);
				if (c != null)
					return type.cast(c);
			}
		return null;
	}

	/**
	 * invokeAndWait blocks until the runnable has run on the event thread. Passing an empty lambda
	 * therefore waits for everything queued before it, and the tests use that as a flush.
	 */
	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs the action on the event thread and returns the message it shows (closed here), or null. */
	static String message(Runnable action) throws Exception {
		// The action is queued rather than awaited: if it shows a modal message, its call does not
		// return until the message closes, and that close happens from this thread.
		SwingUtilities.invokeLater(action);
		JOptionPane pane = waitFor(JOptionPane.class);
		if (pane == null)
			return null;
		// Disposing the pane's window ends the message. The empty flush that follows lets the
		// action finish its remaining work on the event thread before the caller's next step.
		onEdt(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		onEdt(() -> {});
		// String.valueOf turns a non-string message into its text and a null message into "null".
		return String.valueOf(pane.getMessage());
	}

	/**
	 * Polls up to about 5 s until the file exists and is non-empty. It returns null if the file
	 * never appears, and an empty string if it appears but stays empty.
	 */
	static String waitForLine(File f) throws Exception {
		for (int i = 0; i < 100 && !(f.exists() && f.length() > 0); i++)
			Thread.sleep(50);
		// new String(byte[]) decodes with the platform's default charset; the trim drops the
		// newline that echo writes.
		return f.exists() ? new String(Files.readAllBytes(f.toPath())).trim() : null;
	}

	/**
	 * Menus are checked by position 0 to 2. Each path field must be showing, have a height and end
	 * within the panel's height. Each button's text serves as the failure message.
	 */
	@Test
	public void mainWindowHasMenusFieldsAndButtons() throws Exception {
		onEdt(() -> frame.setVisible(true));
		JMenuBar bar = frame.getJMenuBar();
		assertEquals(res.getString("2000"), bar.getMenu(0).getText());
		assertEquals(res.getString("2007"), bar.getMenu(1).getText());
		assertEquals(res.getString("200"), bar.getMenu(2).getText());
		PathConfigPanel p = frame.directoryPanel;
		for (JTextField f : new JTextField[] { p.sourceField, p.targetField, p.nameField })
			assertTrue(f.isShowing() && f.getHeight() > 0 && f.getY() + f.getHeight() <= p.getHeight());
		assertTrue(p.nameLabel.isShowing());
		assertEquals(res.getString("302"), p.nameLabel.getText());
		assertTrue(frame.pathListPanel.getTable().isShowing());
		for (JButton b : new JButton[] { frame.actionPanel.helpButton, frame.actionPanel.convertButton,
				frame.actionPanel.exitButton, frame.pathListPanel.getAddButton(), frame.pathListPanel.getDeleteButton() })
			assertTrue(b.getText(), b.isShowing());
	}

	/**
	 * Opens the chooser with invokeLater so this thread can find it. It then selects and approves
	 * the folder on the event thread, and flushes so that the field update done on approval has
	 * finished before the caller reads it.
	 */
	private void choose(Runnable open, File dir) throws Exception {
		SwingUtilities.invokeLater(open);
		DirectoryChooser c = waitFor(DirectoryChooser.class);
		assertNotNull(c);
		onEdt(() -> {
			c.setSelectedFile(dir);
			c.approveSelection();
		});
		onEdt(() -> {});
	}

	@Test
	public void browseChoosesRootAndOutput() throws Exception {
		File root = new File(home, "root"), out = new File(home, "out");
		root.mkdir();
		out.mkdir();
		choose(() -> frame.directoryPanel.sourceBrowseButton.doClick(), root);
		assertEquals(root.getAbsolutePath(), frame.directoryPanel.getSourceText());
		// The output folder is chosen through the menu item, not a browse button, and its path
		// ends up in the target field.
		choose(() -> frame.selectOutputItem.doClick(), out);
		assertEquals(out.getAbsolutePath(), frame.directoryPanel.getTargetText());
	}

	@Test
	public void addAndRemoveVirtualPath() throws Exception {
		ValueListPanel list = frame.pathListPanel;
		SwingUtilities.invokeLater(() -> list.getAddButton().doClick());
		PathDialog d = waitFor(PathDialog.class);
		assertNotNull(d);
		// An absolute folder; a refusal would show its message instead and add no row.
		String dir = home.getAbsolutePath();
		// Add was queued with invokeLater, and the dialog's fields are filled and confirmed on the
		// event thread. The name is typed without a leading slash.
		SwingUtilities.invokeLater(() -> {
			d.setVirtualPath("docs");
			d.setPhysicalPath(dir);
			d.onOk(null);
		});
		onEdt(() -> {});
		assertEquals(1, list.getRows().size());
		// The key is "/docs" although "docs" was typed, so a slash is put in front of the virtual
		// name.
		assertEquals(dir, list.toMap().get("/docs"));
		// Row 0 is selected first so that Delete has a row to act on.
		onEdt(() -> list.getTable().getTable().changeSelection(0, 0, false, false));
		onEdt(() -> list.getDeleteButton().doClick());
		assertEquals(0, list.getRows().size());
	}

	/**
	 * The row "/docs" is added first, so "/DOCS" clashes with it despite the different case and
	 * gives 508. A space in the name gives 506, and so does a folder that does not exist.
	 */
	@Test
	public void pathDialogRefusesBadVirtualPaths() throws Exception {
		frame.pathListPanel.model.addRow("/docs", "src");
		PathDialog d = new PathDialog(frame, frame.pathListPanel);
		// Shown with invokeLater so this thread is not blocked while the dialog is up; the next
		// line waits for it to appear.
		SwingUtilities.invokeLater(() -> d.setVisible(true));
		assertNotNull(waitFor(PathDialog.class));
		assertEquals(res.getString("506"), message(() -> {
			d.setVirtualPath("/my docs");
			d.setPhysicalPath("src");
			d.onOk(null);
		}));
		// The physical path "src" is still set from the first try, so only the virtual name
		// differs here.
		assertEquals(res.getString("508"), message(() -> {
			d.setVirtualPath("/DOCS");
			d.onOk(null);
		}));
		assertEquals(res.getString("506"), message(() -> {
			d.setVirtualPath("/pages");
			d.setPhysicalPath("no-such-folder");
			d.onOk(null);
		}));
		// After three refusals nothing has been confirmed, and the dialog stays open for another
		// try.
		assertFalse(d.isConfirmed());
		assertTrue(d.isShowing());
	}

	/**
	 * JSP starts selected. Each menu item selects its own radio button and clears the other.
	 */
	@Test
	public void optionsChooseServletOrJsp() throws Exception {
		PathConfigPanel p = frame.directoryPanel;
		assertTrue(p.jspRadio.isSelected());
		onEdt(() -> frame.aspToServletItem.doClick());
		assertTrue(p.servletRadio.isSelected() && !p.jspRadio.isSelected());
		onEdt(() -> frame.aspToJspItem.doClick());
		assertTrue(p.jspRadio.isSelected() && !p.servletRadio.isSelected());
	}

	/**
	 * Fields are set on the event thread before Convert is clicked. The method returns the message
	 * shown, or null if none appears within about 5 s.
	 */
	private String convert(String name, String root, String out) throws Exception {
		PathConfigPanel p = frame.directoryPanel;
		onEdt(() -> {
			p.setNameText(name);
			p.setSourceText(root);
			p.setTargetText(out);
		});
		return message(() -> frame.actionPanel.convertButton.doClick());
	}

	@Test
	public void convertRefusesBadInput() throws Exception {
		String out = new File(home, "never-made").getPath();
		// A root of only a space gives 501; the output path is never reached.
		assertEquals(res.getString("501"), convert("", " ", out));
		assertEquals(res.getString("502"), convert("", home.getPath(), ""));
		// The output differs from the root only by a leading space and upper case, and that
		// combination gives 505.
		assertEquals(res.getString("505"), convert("", home.getPath(), " " + home.getPath().toUpperCase()));
		// A name that starts with a digit and a name that contains a space both give 507.
		assertEquals(res.getString("507"), convert("2site", home.getPath(), out));
		assertEquals(res.getString("507"), convert("my site", home.getPath(), out));
		assertFalse(new File(out).exists());
	}

	@Test
	public void helpAndOnlineHelpGoThroughRundll32() throws Exception {
		// Copies the help page to the program's help path so that the page the Help button opens
		// exists.
		File page = new File(UiConstants.GUI_HELP_PATH);
		page.getParentFile().mkdirs();
		Files.copy(Paths.get("docs", "jaspgui.htm"), page.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// A spy run in front of the command records the command line the program starts.
		File spy = new File(home, "spy.sh"), help = new File(home, "spy.sh.help"), web = new File(home, "spy.sh.web");
		// $0 is the script's path and $1 is the tag, so the line goes to spy.sh.help or
		// spy.sh.web. $* is the tag followed by the real command and its arguments, for example
		// "help rundll32 url.dll,FileProtocolHandler" followed by the page path.
		Files.write(spy.toPath(), "echo \"$*\" > \"$0.$1\"\n".getBytes());
		// Each browser command is prefixed with "sh", the spy and a tag, which makes the real
		// command the spy's remaining arguments.
		frame.actionPanel.browserCommand = "sh " + spy + " help " + frame.actionPanel.browserCommand;
		frame.browserCommand = "sh " + spy + " web " + frame.browserCommand;
		onEdt(() -> frame.actionPanel.helpButton.doClick());
		assertEquals("help rundll32 url.dll,FileProtocolHandler " + page.getPath(), waitForLine(help));
		onEdt(() -> frame.onlineHelpItem.doClick());
		assertTrue(waitForLine(web).matches("web rundll32 url\\.dll,FileProtocolHandler http://\\S+"));
	}

	@Test
	public void documentShowsMessageWhenPageMissing() throws Exception {
		// The test is skipped when the index page exists, because then no message would be shown.
		assumeFalse(new File(UiConstants.INDEX_PAGE_PATH).exists());
		assertEquals(res.getString("2030"), message(() -> frame.documentItem.doClick()));
	}

	/**
	 * Starts the window through its Windows host and leaves it by the Exit button, File > Exit or
	 * closing. It reads no test home, so the host sets os.name before the program reads it.
	 */
	public static class Exit {
		/**
		 * Waits about 5 s for a showing MainFrame and triggers the exit way named by args[0];
		 * anything other than "button" or "menu" sends WINDOW_CLOSING. Exit code 3 means the
		 * program did not end itself, either within 10 s of the request or because no frame
		 * appeared. The parent test expects 0.
		 */
		public static void main(String[] args) throws Exception {
			winhost.WindowsHost.main(args);
			for (int i = 0; i < 100; i++, Thread.sleep(50))
				for (Window w : Window.getWindows())
					if (w instanceof MainFrame && w.isShowing()) {
						MainFrame f = (MainFrame) w;
						// The exit is queued on the event thread. This thread goes on to sleep,
						// and if the program's exit comes first, that sleep never completes.
						SwingUtilities.invokeLater(() -> {
							if (args[0].equals("button"))
								f.actionPanel.exitButton.doClick();
							else if (args[0].equals("menu"))
								f.exitItem.doClick();
							else
								f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
						});
						Thread.sleep(10000);
						System.exit(3);
					}
			System.exit(3);
		}
	}

	/**
	 * Starts the window through its Windows host, adds the folder args[0] as a virtual path and
	 * prints the physical path that the table keeps.
	 */
	public static class AddPath {
		/**
		 * Child process for windowsHostKeepsAnAbsoluteFolder. It fills the path dialog as
		 * addAndRemoveVirtualPath does, but on a window started through the host, and prints the
		 * physical path stored for "/docs".
		 */
		public static void main(String[] args) throws Exception {
			winhost.WindowsHost.main(new String[0]);
			MainFrame f = waitFor(MainFrame.class);
			SwingUtilities.invokeLater(() -> f.pathListPanel.getAddButton().doClick());
			PathDialog d = waitFor(PathDialog.class);
			SwingUtilities.invokeLater(() -> {
				d.setVirtualPath("/docs");
				d.setPhysicalPath(args[0]);
				d.onOk(null);
			});
			// The flush makes sure the row has been added before the map is read.
			onEdt(() -> {});
			System.out.println(f.pathListPanel.toMap().get("/docs"));
			System.exit(0);
		}
	}

	@Test
	public void windowsHostKeepsAnAbsoluteFolder() throws Exception {
		// Runs AddPath in a fresh JVM with the same class path. Its error output is inherited, and
		// its standard output is read once the process has ended.
		String java = System.getProperty("java.home") + "/bin/java", dir = home.getAbsolutePath();
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), AddPath.class.getName(), dir)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		// Passes only if the host keeps the absolute folder exactly as it was given.
		assertEquals(dir, new String(p.getInputStream().readAllBytes()).trim());
	}

	@Test
	public void exitButtonMenuAndClosingEndTheProgram() throws Exception {
		// Each exit way runs in its own JVM, because a successful exit ends that JVM.
		String java = System.getProperty("java.home") + "/bin/java";
		for (String way : new String[] { "button", "menu", "close" }) {
			Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Exit.class.getName(), way)
					.inheritIO().start();
			boolean ended = p.waitFor(30, TimeUnit.SECONDS);
			// Kills a child that hangs so the loop can go on. The assertTrue after it fails before
			// exitValue is read, since exitValue throws while a process is still running.
			p.destroyForcibly();
			assertTrue(way, ended);
			assertEquals(way, 0, p.exitValue());
		}
	}

	@Test
	public void aboutOpensAndOkCloses() throws Exception {
		// The first JButton found depth first in the dialog is clicked. The click runs through
		// invokeAndWait, so the dialog has closed before isShowing is checked.
		SwingUtilities.invokeLater(() -> frame.aboutItem.doClick());
		InfoDialog d = waitFor(InfoDialog.class);
		assertNotNull(d);
		// The first JButton found in the dialog is the one clicked.
		onEdt(() -> find(d, JButton.class).doClick());
		assertFalse(d.isShowing());
	}
}
