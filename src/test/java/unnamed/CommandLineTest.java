/*
 * Runs ASP2JSP.main end to end on small applications that TestHome writes to disk, then checks the
 * output folder, the HTML report and the log. Standard output or standard error is captured by
 * swapping the stream and restoring it in finally, so a failing conversion cannot leave it
 * redirected. The report and log are fixed paths under the test home that all tests share, so each
 * test reads them right after its own conversion.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The command-line converter (ASP2JSP.main) run as the README runs it. Needs a display (xvfb-run
 * -a): the class builds a hidden dialog when it loads.
 */
public class CommandLineTest {
	static File home = TestHome.HOME;
	static File log = new File(home, "logs/jasp.log"), report = new File(home, "logs/report.htm");

	/** Runs the action and returns what it printed on standard output. */
	static String stdout(Runnable action) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush pushes each print into the buffer, and the old stream comes back even if the
		// action throws.
		System.setOut(new PrintStream(buf, true));
		try {
			action.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void fewerThanThreeArgumentsPrintTheUsage() throws Exception {
		File out = new File(home, "usage-out");
		// Only -out and its path make fewer than three arguments, so main prints the usage and
		// creates no output folder.
		String text = stdout(() -> ASP2JSP.main(new String[] { "-out", out.getPath() }));
		assertTrue(text, text.contains("Usage: java [-classpath <jars>] ASP2JSP"));
		assertTrue(text.contains("-v virtualpath physicalpath"));
		assertFalse(out.exists());
	}

	@Test
	public void applicationFolderGivenRelativeBecomesAWebApplication() throws Exception {
		// One application holding a Global.asa, a page with an include, a sub-folder page, a
		// static page with .asp and .ASP links, a page with a syntax error and a binary file.
		File app = TestHome.app("Global.asa",
				"<SCRIPT LANGUAGE=\"VBScript\" RUNAT=\"Server\">\nSub Application_OnStart\n    Application(\"Hits\") = 0\nEnd Sub\n</SCRIPT>\n",
				"index.asp", "<!-- #include file=\"inc/top.inc\" -->\n<%\nDim conn\n"
						+ "Set conn = Server.CreateObject(\"ADODB.Connection\")\nResponse.Write Greet(\"you\")\n%>\n"
						+ "<a href=\"sub/page.asp\">page</a>\n",
				"inc/top.inc", "<%\nFunction Greet(who)\n    Greet = \"Hi \" & who\nEnd Function\n%>\n",
				"sub/page.asp", "<p><%= Len(\"abc\") %></p>\n",
				"sub/links.html", "<a href=\"../index.asp\">home</a> <a href=\"page.ASP?x=1\">p</a>\n",
				"broken.asp", "<%\nDim x\nx = (1 +\nIf x Then\n%>\n",
				"images/dot.gif", "GIF89a");
		// The README's command names the folder relative to the working folder.
		String relative = Paths.get("").toAbsolutePath().relativize(app.toPath()).toString();
		// The one-element array lets the lambda hand the output folder back, and checked
		// exceptions are wrapped because Runnable cannot throw them.
		File[] out = new File[1];
		String printed = stdout(() -> {
			try {
				out[0] = TestHome.convert(relative);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertTrue(printed, printed.contains("Please see " + log.getPath()));
		File o = out[0];
		String root = new File(relative).getAbsolutePath();
		// Pages become .jsp at the same relative place, includes keep their name, other files are
		// copied, and WEB-INF gets web.xml, lib, logs and the compiled Global class.
		for (String f : new String[] { "index.jsp", "sub/page.jsp", "inc/top.inc", "images/dot.gif", "WEB-INF/web.xml",
				"WEB-INF/lib", "WEB-INF/logs", "WEB-INF/classes/Global.class" })
			assertTrue(f, new File(o, f).exists());
		// Sources are not copied, the failed page leaves nothing behind, and the application
		// folder's own name does not reappear inside the output.
		for (String f : new String[] { "index.asp", "Global.asa", "broken.asp", app.getName() })
			assertFalse(f, new File(o, f).exists());
		assertTrue(TestHome.read(new File(o, "index.jsp")).contains("<%@ include file=\"inc/top.inc\" %>"));
		String inc = TestHome.read(new File(o, "inc/top.inc"));
		assertTrue(inc, inc.contains("Greet") && !inc.contains("End Function"));
		// Links are rewritten in plain HTML too: page.ASP?x=1 becomes page.jsp?x=1, so the
		// extension matches whatever its case and the query is kept.
		assertEquals("<a href=\"../index.jsp\">home</a> <a href=\"page.jsp?x=1\">p</a>\n",
				TestHome.read(new File(o, "sub/links.html")));
		assertEquals("GIF89a", TestHome.read(new File(o, "images/dot.gif")));

		String r = TestHome.read(report);
		assertTrue(r.contains("Migration Report for " + root));
		for (String f : new String[] { "index.asp", "page.asp", "top.inc", "broken.asp" })
			assertTrue(f, r.contains("&nbsp;" + f + "</td>"));
		assertTrue(r, r.matches("(?s).*&nbsp;broken.asp</td>\\s*<td >1</td>\\s*<td>5</td>\\s*<td><img src=\"style/error.gif\">.*"
				+ "<td>Error</td>\\s*<td>broken.asp</td>\\s*<td>3</td>\\s*<td>Syntax error</td>.*"));
		// Four script files count (index.asp, page.asp, top.inc, broken.asp), and only broken.asp
		// fails.
		assertTrue(r.contains("Converted: 3&nbsp;&nbsp;&nbsp;&nbsp;\nNot converted: 1</td>"));
		assertTrue(r.matches("(?s).*ActiveX/COM Objects:.*<li>\\s*adodb.connection\\s*</li>.*"));
		String l = TestHome.read(log);
		assertTrue(l, l.contains("Convert " + root + File.separator + "index.asp done"));
		assertTrue(l.contains("Convert " + root + File.separator + "broken.asp failed"));
		assertTrue(l.contains("File(s): 4 Converted: 3 Not Converted: 1"));
	}

	@Test
	public void severalFilesGoStraightUnderTheOutputFolder() throws Exception {
		File app = TestHome.app("a.asp", "<p><%= UCase(\"a\") %></p>\n", "sub/b.asp", "<p><%= LCase(\"B\") %></p>\n",
				"sub/c.asp", "<p>not asked for</p>\n");
		// Naming single files puts each result straight under the output folder, so no sub folder
		// appears, and the unnamed c.asp is not converted.
		File out = TestHome.convert(new File(app, "a.asp").getPath(), new File(app, "sub/b.asp").getPath());
		assertTrue(TestHome.read(new File(out, "a.jsp")).contains("vb.UCase(\"a\")"));
		assertTrue(TestHome.read(new File(out, "b.jsp")).contains("vb.LCase(\"B\")"));
		assertFalse(new File(out, "sub").exists());
		assertTrue(TestHome.read(log).contains("File(s): 2 Converted: 2 Not Converted: 0"));
	}

	@Test
	public void severalInputsWithARelativeFolderKeepTheFolderLayout() throws Exception {
		File app = TestHome.app("a.asp", "<p><%= UCase(\"a\") %></p>\n", "dot.gif", "GIF89a", "sub/b.asp", "<p>b</p>\n");
		File other = TestHome.app("c.asp", "<p>c</p>\n");
		String relative = Paths.get("").toAbsolutePath().relativize(app.toPath()).toString();
		// A relative folder keeps its layout (sub/b.jsp) while the single file lands at the top;
		// the gif is copied but not counted, which leaves three conversions.
		File out = TestHome.convert(relative, new File(other, "c.asp").getPath());
		for (String f : new String[] { "a.jsp", "dot.gif", "sub/b.jsp", "c.jsp" })
			assertTrue(f, new File(out, f).exists());
		assertTrue(TestHome.read(log), TestHome.read(log).contains("File(s): 3 Converted: 3 Not Converted: 0"));
	}

	@Test
	public void homeWithoutLibAndLogsStillConvertsAndNamesTheReportError() throws Exception {
		File lib = new File(home, "lib"), logs = new File(home, "logs");
		File libAway = new File(home, "lib-away"), logsAway = new File(home, "logs-away");
		File app = TestHome.app("p.asp", "<p><%= UCase(\"a\") %></p>\n");
		// lib and logs are moved aside for one run and restored in finally. Without logs the
		// report cannot be written, which shows on standard error as a FileNotFoundException
		// naming the report path, yet the page still converts.
		assertTrue(lib.renameTo(libAway) && logs.renameTo(logsAway));
		PrintStream old = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		File out;
		try {
			out = TestHome.convert(app.getPath());
		} finally {
			System.setErr(old);
			assertTrue(libAway.renameTo(lib) && logsAway.renameTo(logs));
		}
		assertTrue(new File(out, "p.jsp").exists());
		assertTrue(new File(out, "WEB-INF/classes").isDirectory());
		assertTrue(err.toString(), err.toString().contains("ERROR: java.io.FileNotFoundException: " + report.getPath()));
	}

	@Test
	public void virtualPathMapsIncludeVirtualWhateverItsCase() throws Exception {
		File shared = TestHome.app("util.inc", "<%\nFunction Twice(n)\n    Twice = n * 2\nEnd Function\n%>\n");
		File app = TestHome.app("page.asp", "<!-- #include virtual=\"/lib/util.inc\" -->\n<p><%= Twice(2) %></p>\n");
		// -v maps the virtual /Lib to the shared folder, and the page's /lib/util.inc still
		// resolves through it, so the match ignores case; the include is written under lib/.
		File out = TestHome.convert("-v", "/Lib", shared.getPath(), app.getPath());
		assertTrue(TestHome.read(new File(out, "page.jsp")).contains("<%@ include file=\"/lib/util.inc\" %>"));
		assertTrue(TestHome.read(new File(out, "lib/util.inc")).contains("Twice"));
		assertTrue(TestHome.read(log), TestHome.read(log).contains("File(s): 2 Converted: 2 Not Converted: 0"));
	}

	@Test
	public void includesWorkInFoldersWithCapitals() throws Exception {
		File app = new File(TestHome.app("Site/Index.asp", "<!-- #include file=\"Inc/Top.inc\" -->\n<p><%= Greet() %></p>\n",
				"Site/Inc/Top.inc", "<%\nFunction Greet()\n    Greet = \"Hi\"\nEnd Function\n%>\n"), "Site");
		File out = new File(home, "Out" + System.nanoTime());
		// Output names come out lowercased: Site/Index.asp gives index.jsp, Inc/Top.inc gives
		// inc/top.inc, and the include directive uses the lowercase path.
		ASP2JSP.main(new String[] { "-out", out.getPath(), app.getPath() });
		assertTrue(TestHome.read(new File(out, "index.jsp")).contains("<%@ include file=\"inc/top.inc\" %>"));
		assertTrue(TestHome.read(new File(out, "inc/top.inc")).contains("Greet"));
		assertTrue(TestHome.read(log), TestHome.read(log).contains("File(s): 2 Converted: 2 Not Converted: 0"));
	}

	@Test
	public void includeThroughTheParentFolderIsWrittenFromASubfolder() throws Exception {
		File out = TestHome.convert(TestHome.app("sub/p.asp", "<!--#include file=\"../common/f.inc\"-->\n<%= Hello() %>\n",
				"common/f.inc", "<%\nFunction Hello()\n    Hello = \"hi\"\nEnd Function\n%>\n").getPath());
		// The file reached through ../ is written at common/f.inc beside sub/, and the log shows
		// no exception.
		assertTrue(TestHome.read(new File(out, "common/f.inc")).contains("Hello"));
		assertFalse(TestHome.read(log), TestHome.read(log).contains("Exception"));
	}

	@Test
	public void serverObjectOfGlobalAsaImportsItsPackage() throws Exception {
		File out = TestHome.convert(TestHome.app("Global.asa",
				"<OBJECT RUNAT=\"Server\" SCOPE=\"Application\" ID=\"Fso\" PROGID=\"Scripting.FileSystemObject\"></OBJECT>\n",
				"p.asp", "<% If IsObject(Fso) Then Response.Write \"y\" %>\n").getPath());
		// An application-scope OBJECT with the Scripting.FileSystemObject ProgID makes both
		// Global.java and the page import jasp.io.*.
		assertTrue(TestHome.read(new File(out, "WEB-INF/classes/Global.java")).contains("import jasp.io.*;"));
		assertTrue(TestHome.read(new File(out, "p.jsp")).contains("<%@ page import=\"jasp.io.*\" %>"));
	}

	@Test
	public void missingFolderConvertsNothingButEndsWithReport() throws Exception {
		File missing = new File(home, "no-such-app");
		File[] out = new File[1];
		String printed = stdout(() -> {
			try {
				out[0] = TestHome.convert(missing.getPath());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertTrue(printed, printed.contains("Please see " + log.getPath()));
		String r = TestHome.read(report);
		assertTrue(r.contains("Migration Report for " + missing.getPath()));
		assertTrue(r.contains("File(s): 0&nbsp;"));
		// A missing folder still gets the log pointer and a report for its path with zero files,
		// and the output folder ends with exactly one entry.
		assertEquals(1, out[0].list().length);
		assertTrue(TestHome.read(log).contains("File(s): 0 Converted: 0 Not Converted: 0"));
	}
}
