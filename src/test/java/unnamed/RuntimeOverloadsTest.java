/*
 * Converts pages through TestHome.page and TestHome.servlet and checks exact Java lines. Among
 * those lines, numeric arguments are converted to the parameter type, calls with different
 * argument counts resolve to different overloads, and a nested call's result is converted before
 * it is passed on. The tests also check members of Request, Response, Session, Application,
 * Server, Err and RegExp.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Built-in functions are matched against the runtime stand-in (lib/jasp.jar, jasp.vbs.vb): the
 * overload is chosen by argument count and types and each argument is converted to its parameter.
 * The members of the ASP objects and of RegExp are typed from the stand-in, and their servlets
 * compile against it.
 */
public class RuntimeOverloadsTest {
	static {
		// Touching TestHome.HOME forces TestHome's class initialization before any test runs.
		TestHome.HOME.getPath();
	}

	/**
	 * n = 2.5 is a double, so Left(s, n) gets vb.CLng(n). The 1 in DateAdd becomes 1.0. Twice
	 * takes Len's int and returns int, and UCase gets that result through vb.CStr. Mid and InStr
	 * are each called with two and with three arguments.
	 */
	static final String PAGE = "<%\nDim s, n, i, t, d\ns = \"Hello\"\nn = 2.5\ni = Len(s)\nt = Left(s, n)\nt = Mid(s, 2)\n"
			+ "t = Mid(s, 2, 3)\ni = InStr(s, \"l\")\ni = InStr(2, s, \"l\")\nt = Replace(s, \"l\", \"L\")\n"
			+ "d = DateAdd(\"d\", 1, Now)\nt = UCase(Twice(Len(s)))\nFunction Twice(x)\nTwice = x * 2\nEnd Function\n%>\n";

	@Test
	public void builtinOverloadByArgumentCountAndTypes() throws Exception {
		// The page is converted to calls.jsp, and each expected line must occur in it.
		String jsp = TestHome.page("calls.jsp", "calls.asp", PAGE);
		String[] lines = { "i = vb.Len(s);", "t = vb.Left(s, vb.CLng(n));", "t = vb.Mid(s, 2);", "t = vb.Mid(s, 2, 3);",
				"i = vb.InStr(s, \"l\");", "i = vb.InStr(2, s, \"l\");", "t = vb.Replace(s, \"l\", \"L\");",
				"d = vb.DateAdd(\"d\", 1.0, vb.Now());", "t = vb.UCase(vb.CStr(Twice(vb.Len(s))));",
				"public int Twice(int x)" };
		for (String line : lines)
			assertTrue(line + " in\n" + jsp, jsp.contains(line));
	}

	@Test
	public void membersOfTheAspObjects() throws Exception {
		String java = TestHome.servlet("asp", "<%\nDim k, n, v, e, d\nFor Each k In Request.ServerVariables\n"
				+ "n = Request.ServerVariables.Count + Request.Cookies.Count + Request.TotalBytes\nNext\n"
				+ "For Each k In Request.Cookies(\"c\")\nv = Request.Cookies(\"c\").HasKeys & Request.Cookies.Key(1)"
				+ " & Request.Form.Key(1) & Request.ClientCertificate(\"Subject\")\nNext\nv = Request.BinaryRead(n)\n"
				+ "v = Response.Cookies(\"c\").HasKeys\nResponse.Charset = \"utf-8\"\nResponse.Status = \"200 OK\"\n"
				+ "Response.CacheControl = \"private\"\nResponse.ExpiresAbsolute = Now\nv = Response.IsClientConnected\n"
				+ "Response.AppendToLog \"x\"\nResponse.BinaryWrite v\nResponse.PICS \"p\"\nResponse.CodePage = 65001\n"
				+ "Response.LCID = 1033\nSession.Contents(\"a\") = v\nv = Application.Contents(\"a\")\n"
				+ "Session.Contents.Remove \"a\"\nApplication.Contents.RemoveAll\nSet e = Server.GetLastError\n"
				+ "v = e.Description & Err.HelpFile & Err.HelpContext & Err.LastDllError\nErr.Raise 5, \"s\", \"d\", \"h\", 1\n"
				+ "Set d = Server.CreateObject(\"Scripting.Dictionary\")\nd.CompareMode = 1\n%>\n");
		// For Each over ServerVariables walks elements(). Over Cookies("c") the loop variable is
		// built from a key index. Assigning to Session.Contents("a") becomes setContents with the
		// key and the value.
		String[] lines = { "_each_1 = Request.getServerVariables().elements();", "k = new variant(_each_2.getKey(_each_i2));",
				"Request.getClientCertificate(\"Subject\")", "Response.setExpiresAbsolute(vb.Now());",
				"Session.setContents(\"a\", v);", "Application.getContents().RemoveAll();", "e = Server.GetLastError();",
				"Err.Raise(5, \"s\", \"d\", \"h\", 1);", "d.setCompareMode(1);" };
		for (String line : lines)
			assertTrue(line + " in\n" + java, java.contains(line));
	}

	@Test
	public void regExpExecuteGivesMatchesWithSubMatches() throws Exception {
		String java = TestHome.servlet("re", "<%\nDim re, ms, m, s, f\nSet re = New RegExp\nre.Pattern = \"(a)(b)\"\n"
				+ "Set ms = re.Execute(\"abab\")\nFor Each m In ms\nFor Each s In m.SubMatches\nResponse.Write s\nNext\n"
				+ "Next\nSet f = ms(0)\nResponse.Write ms.Count & f.Value & f.FirstIndex & f.Length & f.SubMatches(1)\n%>\n");
		// m is a variant, so its SubMatches is read by name through operator.get. f = ms(0)
		// becomes getItem(0), and f's members then become direct getters.
		String[] lines = { "ms = re.Execute(\"abab\");", "_each_1 = ms.elements();", "m = new variant((jasp.regexp.Match)",
				"_each_2 = operator.get(m,\"SubMatches\").elements();", "f = ms.getItem(0);",
				"f.getValue() + vb.CStr(f.getFirstIndex()) + vb.CStr(f.getLength()) + f.getSubMatches(1)" };
		for (String line : lines)
			assertTrue(line + " in\n" + java, java.contains(line));
	}
}
