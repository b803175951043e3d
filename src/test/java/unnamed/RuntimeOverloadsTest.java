package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Built-in functions are matched against the runtime stand-in (lib/jasp.jar, jasp.vbs.vb): the
 * overload is chosen by argument count and types and each argument is converted to its parameter.
 * In servlet mode the page is compiled against the stand-in.
 */
public class RuntimeOverloadsTest {
	static {
		TestHome.HOME.getPath();
	}

	static final String PAGE = "<%\nDim s, n, i, t, d\ns = \"Hello\"\nn = 2.5\ni = Len(s)\nt = Left(s, n)\nt = Mid(s, 2)\n"
			+ "t = Mid(s, 2, 3)\ni = InStr(s, \"l\")\ni = InStr(2, s, \"l\")\nt = Replace(s, \"l\", \"L\")\n"
			+ "d = DateAdd(\"d\", 1, Now)\nt = UCase(Twice(Len(s)))\nFunction Twice(x)\nTwice = x * 2\nEnd Function\n%>\n";

	@Test
	public void builtinOverloadByArgumentCountAndTypes() throws Exception {
		String jsp = TestHome.page("calls.jsp", "calls.asp", PAGE);
		String[] lines = { "i = vb.Len(s);", "t = vb.Left(s, vb.CLng(n));", "t = vb.Mid(s, 2);", "t = vb.Mid(s, 2, 3);",
				"i = vb.InStr(s, \"l\");", "i = vb.InStr(2, s, \"l\");", "t = vb.Replace(s, \"l\", \"L\");",
				"d = vb.DateAdd(\"d\", 1.0, vb.Now());", "t = vb.UCase(vb.CStr(Twice(vb.Len(s))));",
				"public int Twice(int x)" };
		for (String line : lines)
			assertTrue(line + " in\n" + jsp, jsp.contains(line));
	}

	@Test
	public void servletOfExpressionsCompiles() throws Exception {
		File app = TestHome.app("calls.asp", PAGE, "ops.asp", "<%\nDim a, b, c, p, x\na = 7\nb = 2\nc = 3\np = a > b\n"
				+ "x = a / b + a \\ b * c - a Mod b * c\nx = (Not a + 1) Imp (a Eqv b)\nx = p Or a < c Xor b > c\n"
				+ "x = \"n=\" & x & True\nSession(\"x\") = Request.Form(\"x\") + 1\nResponse.Cookies(\"c\")(\"k\") = x\n%>\n");
		File out = new File(TestHome.HOME, "servlets" + System.nanoTime());
		CountDownLatch done = new CountDownLatch(1);
		new AspConversionThread(new ConvertProgressDialog() {
			public void onConversionDone() {
				done.countDown();
			}
		}, app.getPath(), "app", out.getPath(), new Hashtable());
		assertTrue(done.await(120, TimeUnit.SECONDS));
		for (String name : new String[] { "calls_asp", "ops_asp" })
			assertTrue(name, new File(out, "WEB-INF/classes/" + name + ".class").exists());
	}
}
