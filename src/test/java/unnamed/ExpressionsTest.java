/*
 * Converts small VBScript snippets through TestHome and checks that exact Java lines appear in the
 * output, one test per area of the expression translator. convert wraps a script in one <% %>
 * block of p.asp and returns p.jsp, while two tests read the generated servlet source instead. has
 * fails with the missing line and the whole output, so a mismatch shows what was produced.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The expression layer: operators, literals, constant folding, conversions between types,
 * member access on the ASP objects and With, read from the Java that a converted page holds.
 */
public class ExpressionsTest {
	static {
		// Reading HOME forces TestHome's static initialisation before any test converts.
		TestHome.HOME.getPath();
	}

	/** Converts one page holding the script and returns the JSP text. */
	static String convert(String script) throws Exception {
		return TestHome.page("p.jsp", "p.asp", "<%\n" + script + "\n%>\n");
	}

	static void has(String jsp, String... lines) {
		for (String line : lines)
			assertTrue(line + " in\n" + jsp, jsp.contains(line));
	}

	@Test
	public void operatorsKeepVbScriptPrecedence() throws Exception {
		String jsp = convert("Dim a, b, c, p, q, r, o, x\na = 7\nb = 2\nc = 3\np = a > b\nq = b > c\nr = c > a\n"
				+ "Set o = Nothing\nx = a + b * c\nx = (a + b) * c\nx = a - b - c\nx = -a ^ 2\nx = a / b\n"
				+ "x = a \\ b * c\nx = a Mod b * c\nx = Not a + 1\nx = a Imp b\nx = a Eqv b\nx = p Or q Xor r\n"
				+ "x = a & b\nx = a <= b Or a <> c\nx = a > 1 And b < 2\nx = o Is Nothing");
		has(jsp, "x.set(a + b * c);", "x.set((a + b) * c);", "x.set(a - b - c);", "x.set(-Math.pow(a,2.0));",
				// / divides as doubles; \ and Mod bind less tightly than * in VBScript
				"x.set((double)a / b);", "x.set(a / (b * c));", "x.set((short)(a % (b * c)));",
				// Not binds less tightly than +; a Imp b is (Not a) Or b; Or binds more tightly than Xor
				"x.set(~(a + 1));", "x.set(~((a) & ~(b)));", "x.set(~((a) ^ (b)));", "x.set((p || q) ^ (r));",
				"x.set(vb.CStr(a) + vb.CStr(b));", "x.set(a <= b || a != c);", "x.set(a > 1 && b < 2);",
				"x.set(operator.Is(o,null));");
	}

	@Test
	public void constantExpressionsFold() throws Exception {
		// 2 ^ 3 ^ 2 goes left to right, (2^3)^2 = 64.0. In 10 Mod 4 + 1 only the Mod folds, giving
		// 2 + 1. 5 Imp 3 is (Not 5) Or 3 = -6 Or 3 = -5, and 6 And 3 = 2. 7 \ 2 stays as 7 / 2,
		// which Java divides as integers.
		String jsp = convert("Dim e, f, g, h, i, j, k\ne = 2 ^ 3 ^ 2\nf = 10 Mod 4 + 1\ng = 1 < 2\nh = \"a\" = \"b\"\n"
				+ "i = 5 Imp 3\nj = 6 And 3\nk = 7 \\ 2");
		has(jsp, "e = 64.0;", "f = 2 + 1;", "g = true;", "h = false;", "i = -5;", "j = 2;", "k = 7 / 2;");
	}

	@Test
	public void arrayTakesOnlyItsOwnArguments() throws Exception {
		// the index lists after a call are no elements of the array: they read an item of the result
		String java = TestHome.servlet("idx", "<%\nDim a, s\na = Array(Array(1, 2), 3)(0)(1)\ns = Split(\"a,b\", \",\")(1)\n%>\n");
		has(java, "a.set(vb.Array(new pVector().add(vb.Array(new pVector().add(1).add(2))).add(3)).getItem(0).getItem(1));",
				"s.set(vb.Split(\"a,b\", \",\").getItem(1));");
	}

	@Test
	public void literalsOfEachKind() throws Exception {
		String jsp = convert("Dim n, m, h, s, t, d, e, u, o\nn = 42\nm = 1.5\nh = &HFF\ns = \"say \"\"hi\"\"\"\n"
				+ "t = True\nd = #1/2/2003#\ne = Empty\nu = Null\nSet o = Nothing");
		// &HFF becomes 255, doubled quotes become escaped ones, and a date literal is handed to
		// vbdate as text.
		has(jsp, "n = 42;", "m = 1.5;", "h = 255;", "s = \"say \\\"hi\\\"\";", "t = true;",
				"d = new vbdate(\"#1/2/2003#\");", "e.set(new variant());", "u = (Object)null;", "o.setNull();");
	}

	@Test
	public void conversionsBetweenTypes() throws Exception {
		String jsp = convert("Dim s, n, t, v, w, k\ns = Request.Form(\"n\")\nn = s * 2\nt = \"Total: \" & n & \" \" & True\n"
				+ "v = Request.Form(\"a\") + 1\nw = Err\nk = Len(42)");
		// A form value is read as a string, so multiplying it goes through CDbl and makes the 2 a
		// double; Err reads as its number, and Len's numeric argument becomes a string literal.
		has(jsp, "s = Request.getForm(\"n\").toString();", "n = vb.CDbl(s) * 2.0;",
				// a number is written as text, and a True literal as VBScript writes it
				"t = \"Total: \" + vb.CStr(n) + \" \" + \"True\";",
				"v = vb.CDbl(Request.getForm(\"a\").toString()) + 1.0;", "w = Err.getNumber();", "k = vb.Len(\"42\");");
	}

	@Test
	public void membersOfTheAspObjects() throws Exception {
		String jsp = convert("Dim a, b, c, d, k\na = Request.Form(\"x\")\nb = Request.QueryString(\"y\")\nc = Request(\"z\")\n"
				+ "Response.Write a\nSession(\"user\") = a\nSet d = Server.CreateObject(\"Scripting.Dictionary\")\n"
				+ "d.Add \"k\", b\nd(\"k2\") = c\nk = d.Count\nIf d.Exists(\"k\") Then Response.Write d.Item(\"k\")\n"
				+ "Response.Cookies(\"c\")(\"key\") = a\nc = Request.Cookies(\"c\")(\"key\")");
		// Values stored into Session or a Dictionary are wrapped in a variant, and a chained
		// cookie key becomes getCookies followed by setItem or getItem.
		has(jsp, "a = Request.getForm(\"x\").toString();", "b = Request.getQueryString(\"y\").toString();",
				"c = Request.getItem(\"z\").toString();", "Response.Write(a);", "Session.setItem(\"user\", new variant(a));",
				"d = new Dictionary();", "d.Add(\"k\", new variant(b));", "d.setItem(\"k2\", new variant(c));",
				"k = d.getCount();", "if (d.Exists(\"k\")) {", "Response.Write(d.getItem(\"k\"));",
				"Response.getCookies(\"c\").setItem(\"key\", a);", "c = Request.getCookies(\"c\").getItem(\"key\");");
	}

	@Test
	public void withBlocks() throws Exception {
		String jsp = convert("Dim d, b, k\nSet d = Server.CreateObject(\"Scripting.Dictionary\")\n"
				+ "With d\n.Add \"w\", 1\nWith Request\nb = .Form(\"x\")\nEnd With\nk = .Count\n.Item(\"w\") = 2\nEnd With");
		// The inner With Request takes over .Form, and once it ends, .Count and .Item refer to d
		// again.
		has(jsp, "d.Add(\"w\", new variant(1));", "b = Request.getForm(\"x\").toString();", "k = d.getCount();",
				"d.setItem(\"w\", new variant(2));");
	}

	/**
	 * A class appended to scripts that use N, with a public V and a function T that returns it.
	 */
	static final String CLASS_N = "\nClass N\nPublic V\nFunction T()\nT = V\nEnd Function\nEnd Class";

	@Test
	public void memberOfAnArrayElementIsReachedLateBound() throws Exception {
		String jsp = convert("Dim ns(2), x\nSet ns(0) = New N\nns(0).V = 5\nx = ns(0).V\nResponse.Write ns(0).T()" + CLASS_N);
		// An array element has no known class, so its members go through operator.get and
		// operator.set with the member name as a string.
		has(jsp, "operator.set(ns.getItem(0),\"V\",", "x.set(operator.get(ns.getItem(0),\"V\"));",
				"Response.Write(operator.get(ns.getItem(0),\"T\"));");
	}

	@Test
	public void memberOfAFunctionResultCallsTheFunction() throws Exception {
		String jsp = convert("Response.Write Mk().T()\nResponse.Write MakeNode(3).T()\nResponse.Write GetDict().Count\n"
				+ "Function Mk()\nSet Mk = New N\nEnd Function\nFunction MakeNode(k)\nSet MakeNode = New N\nEnd Function\n"
				+ "Function GetDict()\nSet GetDict = Server.CreateObject(\"Scripting.Dictionary\")\nEnd Function" + CLASS_N);
		// A function's result is called on directly, and a numeric Count is turned into a string
		// for Write.
		has(jsp, "Response.Write(Mk().T());", "Response.Write(MakeNode(", "3)).T());",
				"Response.Write(vb.CStr(GetDict().getCount()));");
	}

	@Test
	public void everyIndexOfAChainedItemIsKept() throws Exception {
		String jsp = convert("Dim d, x\nSet d = Server.CreateObject(\"Scripting.Dictionary\")\nx = d(\"a\")(\"b\")(\"c\").Count");
		has(jsp, "(\"a\")", "(\"b\")", "(\"c\")");
	}

	@Test
	public void aComparisonStoredInAnIntegerIsConverted() throws Exception {
		String java = TestHome.servlet("cmp", "<%\nDim a, k\na = 5\nk = CInt(a)\nk = a > 3\n%>\n");
		// The earlier CInt assignment makes k an integer, so the later Boolean comparison is
		// wrapped in vb.CInt.
		has(java, "k = vb.CInt(a > 3);");
	}
}
