package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * The program home that every test shares, and a way to convert a small application with the
 * command-line converter. The home is a temporary folder with the lib/ and logs/ folders the
 * converter expects; it is set before any class that reads the home loads, so each test class
 * touches TestHome first.
 */
public class TestHome {
	public static final File HOME = makeHome();

	private static File makeHome() {
		try {
			File home = Files.createTempDirectory("jasp-home").toFile();
			new File(home, "lib").mkdir();
			new File(home, "logs").mkdir();
			AppUtil.appHome = home.getPath();
			return home;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the files, given as name and text pairs, into a new application folder. */
	public static File app(String... namesAndTexts) throws IOException {
		File app = Files.createTempDirectory(HOME.toPath(), "app").toFile();
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			File f = new File(app, namesAndTexts[i]);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), namesAndTexts[i + 1].getBytes("ISO-8859-1"));
		}
		return app;
	}

	/**
	 * Converts with the command-line converter into a new output folder and returns it. The
	 * arguments follow -out: options such as -v, then the application folder or files.
	 */
	public static File convert(String... args) throws IOException {
		File out = Files.createTempDirectory(HOME.toPath(), "out").toFile();
		String[] all = new String[args.length + 2];
		all[0] = "-out";
		all[1] = out.getPath();
		System.arraycopy(args, 0, all, 2, args.length);
		ASP2JSP.main(all);
		return out;
	}

	/** Converts an application made of the given files and returns the text of one output file. */
	public static String page(String output, String... namesAndTexts) throws IOException {
		return read(new File(convert(app(namesAndTexts).getPath()), output));
	}

	/**
	 * Waits for the converter's thread to end. It stops itself after Done through a static field,
	 * which a conversion started before that would have set to its own thread.
	 */
	static void awaitWorker() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("ASP2Servlet") || t.getName().equals("ASP2JSP"))
				t.join(5000);
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
	}

	/**
	 * Converts a one-page application in servlet mode, as the window's ASP to Servlet does, and
	 * returns the page's Java: the page converts with no issue, nothing is thrown into the log, and
	 * the servlet compiles.
	 */
	public static String servlet(String name, String page) throws Exception {
		File app = app(name + ".asp", page), out = new File(HOME, "servlets" + System.nanoTime());
		CountDownLatch done = new CountDownLatch(1);
		new AspConversionThread(new ConvertProgressDialog() {
			public void onConversionDone() {
				done.countDown();
			}
		}, app.getPath(), "app", out.getPath(), new Hashtable());
		assertTrue(done.await(120, TimeUnit.SECONDS));
		awaitWorker();
		String log = read(new File(HOME, "logs/jasp.log"));
		assertTrue(log, log.contains("Converted: 1 Not Converted: 0") && !log.contains("Exception"));
		assertTrue(name, new File(out, "WEB-INF/classes/" + name + "_asp.class").exists());
		return read(new File(out, "WEB-INF/classes/" + name + "_asp.java"));
	}
}
