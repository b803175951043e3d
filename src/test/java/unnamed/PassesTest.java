/*
 * Each test converts one or more ASP files through TestHome.page, which returns the text of the
 * named output file, then checks substrings of that text or counts their occurrences. The jsp
 * helper also reads the converter log after the conversion and fails when the log holds any of
 * three error phrases, so a page that converts with errors cannot pass on its text alone. Line
 * endings are normalized to \n so the expected snippets match on any platform.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * What the passes before the writing pass add: names declared before their use, implicit names,
 * the types of arrays, constants and parameters, names from includes, and page variables that
 * procedures use becoming members.
 */
public class PassesTest {
	/**
	 * A single home folder from TestHome, shared by all tests; the converter log is read from it.
	 */
	static File home = TestHome.HOME;

	static String log() throws Exception {
		return TestHome.read(new File(home, "logs/jasp.log"));
	}

	/**
	 * namesAndTexts alternates file names and texts, first "p.asp" and its text, then any include
	 * files. The output read back is "p.jsp".
	 */
	static String jsp(String... namesAndTexts) throws Exception {
		String java = TestHome.page("p.jsp", namesAndTexts).replace("\r\n", "\n");
		String log = log();
		// The log text becomes the failure message, so the converter's own error is shown.
		assertFalse(log, log.contains("not defined") || log.contains("Expected") || log.contains("Invalid"));
		return java;
	}

	static void has(String java, String... parts) {
		for (String p : parts)
			assertTrue("missing: " + p + "\n" + java, java.contains(p));
	}

	/**
	 * The quoted pattern matches the text literally. The limit of -1 keeps trailing empty parts,
	 * so parts minus one equals the number of non-overlapping matches. For example, "a,b," split
	 * on "," gives "a", "b" and "", so the count is 3 - 1 = 2; without -1 the trailing empty part
	 * is dropped and the count would be 1. Empty text gives one part and a count of 0.
	 */
	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * The calls and the constant appear before their definitions, yet all of them are typed. total
	 * is declared exactly once.
	 */
	@Test
	public void subsFunctionsAndConstsAreKnownBeforeTheirDefinition() throws Exception {
		String java = jsp("p.asp", "<%\nDim total\ntotal = Later(2)\nEarly 3\n"
				+ "Sub Early(p)\n total = total + p + LIMIT\nEnd Sub\nFunction Later(q)\n Later = q * 3\nEnd Function\n"
				+ "Const LIMIT = 7\n%>\n");
		has(java, "total = Later(2);\n    Early(3);", "static final int LIMIT = 7;", "public void Early(int p)",
				"public int Later(int q)");
		assertEquals(1, count(java, "int total"));
	}

	@Test
	public void equalsLessThanComparesLessOrEqual() throws Exception {
		String java = jsp("p.asp", "<%\nDim a, b\na = 1\nb = 2\nIf a =< b Then\n Response.Write \"le\"\nEnd If\n%>\n");
		has(java, "if (a <= b) {");
	}

	/**
	 * The include's last script line ends with a continuation " _" just before %>. The parts must
	 * join into one statement, and the log must report both files converted. This test reads the
	 * log itself rather than going through jsp.
	 */
	@Test(timeout = 60000)
	public void anIncludeWhoseLastLineIsContinuedEndsThere() throws Exception {
		String inc = TestHome.page("inc/c.inc", "p.asp", "<!-- #include file=\"inc/c.inc\" -->\n<%\nResponse.Write Total\n%>\n",
				"inc/c.inc", "<%\nDim Total\nTotal = 1 + _\n  2 _\n%>");
		has(inc, "Total = 1 + 2;");
		assertTrue(log(), log().contains("Converted: 2 Not Converted: 0"));
	}

	@Test
	public void aMetaContentTypeClosedBySlashKeepsItsValue() throws Exception {
		String java = jsp("p.asp", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head>\n"
				+ "<% Response.Write \"hi\" %>\n</html>\n");
		has(java, "<%@ page contentType=\"text/html; charset=utf-8\" %>");
	}

	/**
	 * shared is written in one Sub and read in another, so it becomes one page member with no
	 * initializer. tmpx is used only in Loc, so it becomes a local initialized to 0.
	 */
	@Test
	public void implicitNamesArePageMembersOrProcedureLocals() throws Exception {
		String java = jsp("p.asp", "<%\nSub SetIt()\n shared = 7\nEnd Sub\nSub ReadIt()\n Response.Write shared\nEnd Sub\n"
				+ "Function Loc()\n tmpx = 1\n Loc = tmpx\nEnd Function\nSetIt\nReadIt\nResponse.Write shared & Loc()\n%>\n");
		assertEquals(1, count(java, "int shared;"));
		assertEquals(0, count(java, "int shared = 0;"));
		has(java, "public void SetIt() throws Exception {\n        shared = 7;",
				"public int Loc() throws Exception {\n        int tmpx = 0;");
	}

	@Test
	public void pageVariablesThatProceduresUseBecomeMembers() throws Exception {
		String java = jsp("p.asp", "<%\nDim x, list(3), cnt, dyn()\nFill\nResponse.Write x & list(1) & cnt & dyn(0)\n"
				+ "Sub Fill()\n x = 5\n list(1) = \"a\"\n cnt = cnt + 1\n ReDim dyn(2)\nEnd Sub\n%>\n");
		// Only the text from "<%!" onward, where the members are, is searched for the
		// declarations.
		String members = java.substring(java.indexOf("<%!"));
		has(members, "int x;", "vbarray list;", "int cnt;", "vbarray dyn;");
		// The initializing declarations must not appear anywhere in the page.
		assertFalse(java, java.contains("int x = 0;") || java.contains("vbarray list = new vbarray();")
				|| java.contains("vbarray dyn = new vbarray();"));
	}

	@Test
	public void arrayAndConstantTypes() throws Exception {
		String java = jsp("p.asp", "<%\nDim a(3), g(2, 3), d()\nConst N = 2, S = \"s\", R = 1.5\nReDim zz(5)\n"
				+ "ReDim d(N)\nzz(1) = a(0) & g(1, 2) & d(0) & N & S & R\n%>\n");
		// zz is declared by ReDim alone. R is typed double from its literal 1.5.
		has(java, "vbarray zz = new vbarray();", "zz.redim(5);", "d.redim(N);", "static final double R = 1.5;");
	}

	@Test
	public void parametersAreDeclaredOnceWithTheirTypes() throws Exception {
		String java = jsp("p.asp", "<%\nDim arr(2)\nResponse.Write Twice(4) & Echo(\"e\")\nShowAll arr\n"
				+ "Function Twice(n)\n Twice = n * 2\nEnd Function\nFunction Echo(ByVal s)\n Echo = s\nEnd Function\n"
				+ "Sub ShowAll(items())\n Response.Write items(0)\nEnd Sub\n%>\n");
		has(java, "public String Echo(String s)", "public void ShowAll(vbarray items) throws Exception {\n        Response.Write(items.getItem(0));");
		// The three patterns cover n as the last parameter, an int declaration followed by a
		// space, and an int declaration ending with a semicolon; together they must match once.
		assertEquals(1, count(java, " n)") + count(java, "int n ") + count(java, "int n;"));
	}

	@Test
	public void namesFromAnIncludeAreKnownInThePage() throws Exception {
		String java = jsp("p.asp", "<!-- #include file=\"inc/g.inc\" -->\n<%\ngCount = gCount + 1\nBump\n"
				+ "Response.Write IncHelper(gCount) & APP_NAME\nSub Bump()\n gCount = gCount + 1\nEnd Sub\n%>\n",
				"inc/g.inc", "<%\nDim gCount\nConst APP_NAME = \"demo\"\nFunction IncHelper(v)\n IncHelper = v & APP_NAME\nEnd Function\n%>\n");
		has(java, "<%@ include file=\"inc/g.inc\" %>", "gCount = gCount + 1;\n    Bump();\n    Response.Write(IncHelper(gCount) + APP_NAME);");
		// Names declared in the include are used in the page but not declared there again.
		assertFalse(java, java.contains("int gCount") || java.contains("APP_NAME ="));
	}

	@Test
	public void aPropertyWithGetLetAndSetKeepsEveryAccessor() throws Exception {
		String java = jsp("p.asp", "<%\nDim b, n\nSet b = New Holder\nSet n = New Holder\nb.Item = 3\nSet b.Item = n\n"
				+ "Class Holder\n Private mVal\n Public Property Get Item()\n  Item = mVal\n End Property\n"
				+ " Public Property Let Item(v)\n  mVal = v\n End Property\n"
				+ " Public Property Set Item(o)\n  Set mVal = o\n End Property\nEnd Class\n%>\n");
		has(java, "public variant getItem()", "mVal.set(v);", "mVal.setObject(o);");
		// Property Let and Property Set each produce a setItem method, so there are two overloads.
		assertEquals(2, count(java, "public void setItem("));
	}

	@Test
	public void serverObjectsAreImportedAndLeaveThePageSearchable() throws Exception {
		// A servlet using a server object is converted first in the same home folder. The page's
		// include then declares rs through an object tag.
		TestHome.servlet("ob", "<object runat=\"server\" id=\"conn\" progid=\"ADODB.Connection\"></object>\n<%\nconn.Close\n%>\n");
		String java = jsp("p.asp", "<!-- #include file=\"o.inc\" -->\n<%\nResponse.Write Helper()\n%>\n",
				"o.inc", "<object runat=\"server\" id=\"rs\" progid=\"ADODB.Recordset\"></object>\n<%\nFunction Helper()\n Helper = rs.EOF\nEnd Function\n%>\n");
		has(java, "Helper()));");
		assertFalse(java, java.contains("variant Helper"));
	}

	@Test
	public void pageDirectivesAndServerScriptsKeepThePage() throws Exception {
		String java = jsp("p.asp", "<%@ EnableSessionState=False %>\n<p>Hi</p>\n"
				+ "<script language=\"vbscript\" runat=\"server\">Response.Write \"MiXeD\"</script><B>After</B>\n");
		has(java, "<p>Hi</p>", "<B>After</B>", "Response.Write(\"MiXeD\");");
		assertFalse(java, java.contains("EnableSessionState"));
		// The UTF-8 bytes of one character read back as ISO-8859-1 give one char per byte, so the
		// script file holds those bytes. They must appear unchanged in the output, with utf-8
		// declared because of CodePage 65001.
		String utf8 = new String("\u0429".getBytes("UTF-8"), "ISO-8859-1");
		java = jsp("p.asp", "<%@ CodePage=65001 %>\n<script language=\"vbscript\" runat=\"server\" src=\"s.vbs\"></script>\n",
				"s.vbs", "Response.Write \"" + utf8 + "\"\n");
		has(java, "charset=utf-8", "Response.Write(\"" + utf8 + "\");");
	}
}
