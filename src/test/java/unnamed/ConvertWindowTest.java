/*
 * Runs conversions through the main window's panels and ConvertProgressDialog, using WindowTest's
 * frame and resources and GuiJobsTest's event-thread and polling helpers. start fills the path
 * panel, adds a /lib virtual-path row for the application's shared folder and presses Convert.
 * convert then waits for the dialog to finish and for the worker to end, so each test inspects a
 * settled output folder.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.GuiJobsTest.onEdt;
import static unnamed.GuiJobsTest.waitFor;
import static unnamed.GuiJobsTest.waitForLine;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The window's Convert, Cancel and Report buttons, driven through the program's own classes.
 * Needs a display (xvfb-run -a).
 */
public class ConvertWindowTest extends WindowTest {
	/** An application whose page includes /lib/util.inc by #include virtual, and a sub-folder page. */
	static File app() throws Exception {
		return TestHome.app("Global.asa",
				"<SCRIPT LANGUAGE=\"VBScript\" RUNAT=\"Server\">\nSub Session_OnStart\n    Session(\"n\") = 1\nEnd Sub\n</SCRIPT>\n",
				"index.asp", "<!-- #include virtual=\"/lib/util.inc\" -->\n<p><%= Twice(2) %></p>\n<a href=\"sub/page.asp\">p</a>\n",
				"shared/util.inc", "<%\nFunction Twice(n)\n    Twice = n * 2\nEnd Function\n%>\n",
				"sub/page.asp", "<p><%= UCase(\"a\") %></p>\n",
				"about.htm", "<a href=\"index.asp\">home</a>\n");
	}

	/** Fills the window, presses Convert and returns the progress dialog once it shows. */
	ConvertProgressDialog start(File app, File out, boolean servlet) throws Exception {
		PathConfigPanel p = frame.directoryPanel;
		onEdt(() -> {
			p.setSourceText(app.getPath());
			p.setTargetText(out.getPath());
			p.setNameText("shop");
			(servlet ? p.servletRadio : p.jspRadio).setSelected(true);
			// This row is how index.asp's #include virtual of /lib/util.inc reaches
			// shared/util.inc.
			frame.pathListPanel.model.addRow("/lib", new File(app, "shared").getPath());
		});
		// invokeLater returns at once, so the test thread can go on waiting for the progress
		// dialog while Convert runs on the event thread.
		SwingUtilities.invokeLater(() -> frame.actionPanel.convertButton.doClick());
		ConvertProgressDialog d = waitFor(ConvertProgressDialog.class);
		assertNotNull(d);
		return d;
	}

	/** Converts and waits for the button to turn from Cancel to Done. */
	ConvertProgressDialog convert(File app, File out, boolean servlet) throws Exception {
		ConvertProgressDialog d = start(app, out, servlet);
		// Done is shown, then Report enabled, from the converter's thread.
		for (int i = 0; i < 600 && !(d.cancelButton.getText().equals(res.getString("215")) && d.reportButton.isEnabled()); i++)
			Thread.sleep(50);
		// The poll allows 600 × 50 ms, about 30 seconds, so a stuck conversion fails here instead
		// of hanging.
		assertEquals(res.getString("215"), d.cancelButton.getText());
		assertTrue(d.reportButton.isEnabled());
		// Waiting for the worker as well makes sure every file is written before the caller checks
		// them.
		TestHome.awaitWorker();
		return d;
	}

	@Test
	public void convertToJspShowsProgressAndWritesPages() throws Exception {
		File app = app(), out = new File(home, "win-jsp");
		ConvertProgressDialog d = convert(app, out, false);
		// Two pages, each parsed and converted, move the bar at least four times.
		assertTrue(d.progressCount >= 4);
		assertEquals(d.progressBar.getMaximum(), d.progressBar.getValue());
		assertTrue(d.statusLabel.getText(), d.statusLabel.getText().startsWith("File(s): 3 Converted: 3"));
		String log = d.logPanel.textArea.getText();
		String index = app.getPath() + File.separator + "index.asp";
		assertTrue(log, log.contains("Parsing " + index) && log.contains("Convert " + index + " done"));
		assertTrue(log.contains("Please see "));
		assertTrue(TestHome.read(new File(out, "index.jsp")).contains("<%@ include file=\"/lib/util.inc\" %>"));
		assertTrue(TestHome.read(new File(out, "lib/util.inc")).contains("Twice"));
		assertTrue(new File(out, "sub/page.jsp").exists());
		// Static pages are copied with their .asp links rewritten.
		assertEquals("<a href=\"index.jsp\">home</a>\n", TestHome.read(new File(out, "about.htm")));
		assertTrue(new File(out, "WEB-INF/classes/Global.class").exists());
		// After completion the same button closes the dialog.
		onEdt(() -> d.cancelButton.doClick());
		assertFalse(d.isShowing());
	}

	@Test
	public void convertToServletCompilesEveryPage() throws Exception {
		File app = app(), out = new File(home, "win-servlet");
		convert(app, out, true);
		// Servlet classes are named from the page path with the separator and the dot turned into
		// underscores: sub/page.asp gives sub_page_asp.
		for (String f : new String[] { "index_asp", "sub_page_asp", "Global" })
			assertTrue(f, new File(out, "WEB-INF/classes/" + f + ".class").exists());
		assertTrue(TestHome.read(new File(out, "WEB-INF/classes/index_asp.java")).contains("Twice"));
		assertFalse(new File(out, "index.jsp").exists());
		// The log header carries the application name typed into the panel.
		assertTrue(TestHome.read(new File(home, "logs/jasp.log")).contains("=== J-ASP for :shop ==="));
	}

	@Test
	public void applicationRootTypedRelativeKeepsTheLayoutInBothModes() throws Exception {
		// The root is given relative to the working folder, and both modes must still keep the
		// layout.
		File app = Paths.get("").toAbsolutePath().relativize(app().toPath()).toFile();
		for (boolean servlet : new boolean[] { false, true }) {
			File out = new File(home, servlet ? "win-relative-servlet" : "win-relative-jsp");
			ConvertProgressDialog d = convert(app, out, servlet);
			for (String f : servlet ? new String[] { "WEB-INF/classes/index_asp.class", "WEB-INF/classes/sub_page_asp.class" }
					: new String[] { "index.jsp", "sub/page.jsp", "about.htm" })
				assertTrue(f, new File(out, f).exists());
			onEdt(() -> d.cancelButton.doClick());
		}
	}

	@Test
	public void cancelStopsTheConversion() throws Exception {
		// 120 pages, as name and content pairs for TestHome.app, each with 60 If blocks, so a run
		// lasts long enough to cancel midway.
		String[] pages = new String[2 * 120];
		StringBuilder script = new StringBuilder("<%\nDim a, b\n");
		for (int j = 0; j < 60; j++)
			script.append("a = a & \"x").append(j).append("\"\nIf Len(a) > ").append(j).append(" Then\n  b = b + 1\nEnd If\n");
		for (int i = 0; i < pages.length; i += 2) {
			pages[i] = "p" + i + ".asp";
			pages[i + 1] = script + "%>\n";
		}
		for (boolean servlet : new boolean[] { false, true }) {
			File app = TestHome.app(pages), out = new File(home, servlet ? "win-cancel-servlet" : "win-cancel");
			File classes = new File(out, "WEB-INF/classes");
			ConvertProgressDialog d = start(app, out, servlet);
			// JSP mode is cancelled while it parses, servlet mode once it compiles (the first class).
			for (int i = 0; i < 3000 && !(servlet ? classes.exists() && classes.list((dir, n) -> n.endsWith(".class")).length > 0
					: d.logPanel.textArea.getText().contains("Parsing")); i++)
				Thread.sleep(10);
			// The worker is found by its thread name, which differs between the two modes.
			Thread worker = null;
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals(servlet ? "ASP2Servlet" : "ASP2JSP"))
					worker = t;
			onEdt(() -> d.cancelButton.doClick());
			assertFalse(d.isShowing());
			worker.join(5000);
			assertFalse(worker.isAlive());
			String[] written = (servlet ? classes : out).list((dir, n) -> n.endsWith(servlet ? ".java" : ".jsp"));
			// Cancelling must stop the worker before all 120 pages are written, and it must leave
			// no report naming this application.
			assertTrue(written.length + " pages", written.length < 120);
			File report = new File(UiConstants.REPORT_PATH);
			assertFalse(report.exists() && TestHome.read(report).contains(app.getPath()));
		}
	}

	@Test
	public void reportButtonOpensTheReportThroughRundll32() throws Exception {
		ConvertProgressDialog d = convert(app(), new File(home, "win-report"), false);
		File spy = new File(home, "report-spy.sh"), call = new File(home, "report-spy.sh.report");
		Files.write(spy.toPath(), "echo \"$*\" > \"$0.$1\"\n".getBytes());
		// Prefixes the command with a shell script that writes its arguments to
		// report-spy.sh.report ($0, a dot, then its first argument, report), so nothing is
		// actually opened.
		d.reportCommand = "sh " + spy + " report " + d.reportCommand;
		onEdt(() -> d.reportButton.doClick());
		// The recorded line shows that the dialog's own command is rundll32
		// url.dll,FileProtocolHandler with the report path.
		assertEquals("report rundll32 url.dll,FileProtocolHandler " + UiConstants.REPORT_PATH, waitForLine(call));
		assertTrue(TestHome.read(new File(UiConstants.REPORT_PATH)).contains("&nbsp;index.asp</td>"));
	}
}
