/*
 * Each test wraps VBScript in a page, converts it to p.jsp through TestHome.page and checks
 * snippets of the output. The snippets include exact layout: four spaces at page level, eight
 * inside a block. A few tests go through TestHome.servlet or build a folder tree and run
 * TestHome.convert with options. has normalizes CRLF first, so expected text uses \n only.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * Each VBScript statement family converted through the command-line converter: the JSP's Java
 * must say what the VBScript says, with the HTML kept in order.
 */
public class StatementsTest {
	static File home = TestHome.HOME;

	static String jsp(String script) throws Exception {
		// Puts the script between its own <% and %> lines in p.asp.
		return TestHome.page("p.jsp", "p.asp", "<%\n" + script + "\n%>\n");
	}

	static void has(String java, String... parts) {
		// CRLF becomes \n before matching, so snippets with \n match output written with either
		// line ending.
		java = java.replace("\r\n", "\n");
		for (String p : parts)
			assertTrue("missing: " + p + "\n" + java, java.contains(p));
	}

	@Test
	public void ifElseIfElseBlockAndSingleLine() throws Exception {
		// Both single-line forms, with and without Else, become full brace blocks like the
		// multi-line If.
		has(jsp("Dim x, y\nx = 1\nIf x = 1 Then\n y = 2\nElseIf x = 2 Then\n y = 3\nElse\n y = 4\nEnd If\n"
				+ "If x > 0 Then y = 5 Else y = 6\nIf x > 0 Then y = 7"),
				"if (x == 1) {\n        y = 2;\n    } else if (x == 2){\n        y = 3;\n    } else {\n        y = 4;\n    }",
				"if (x > 0) {\n        y = 5;\n    } else {\n        y = 6;\n    }",
				"if (x > 0) {\n        y = 7;\n    }");
	}

	@Test
	public void forNextStepExitAndForEach() throws Exception {
		// With step -2 the loop test picks its branch from the step's sign: -2 < 0 selects x >=
		// 1.0, so x takes 10, 8, 6, 4 and 2. Exit For becomes "if(true) break;", which under
		// Java's reachability rules keeps any statement after it compilable.
		has(jsp("Dim x, y, s, arr(3)\nFor x = 1 To 10\n y = y + x\nNext\n"
				+ "For x = 10 To 1 Step -2\n If y < 0 Then Exit For\nNext\nFor Each s In arr\n y = y + 1\nNext"),
				"for(x = 1; x <= 10.0; x += 1){\n        y = y + x;\n    }",
				"for(x = 10; (-2> 0 && x <= 1.0) || (-2 < 0 && x >= 1.0);x += -2){\n        if (y < 0) {\n            if(true) break;",
				"java.util.Enumeration _each_1 = arr.elements();",
				"s = (variant)_each_1.nextElement();\n        y = y + 1;\n    }");
	}

	@Test
	public void everyDoLoopFormAndWhileWend() throws Exception {
		// Until forms become while tests on !(...), a condition after Loop becomes do/while, and a
		// bare Do ... Loop becomes do {...} while (true).
		has(jsp("Dim x\nDo While x < 20\n x = x + 1\nLoop\nDo Until x >= 30\n x = x + 1\nLoop\n"
				+ "Do\n x = x + 1\nLoop While x < 40\nDo\n x = x + 1\nLoop Until x >= 50\n"
				+ "Do\n If x > 60 Then Exit Do\n x = x + 1\nLoop\nWhile x < 70\n x = x + 2\nWend"),
				"while (x < 20) {\n        x = x + 1;\n    }",
				"while(!(x >= 30)) {",
				"do {\n        x = x + 1;\n    } while(x < 40);",
				"} while(!(x >= 50));",
				"do {\n        if (x > 60) {\n            if(true) break;\n        }\n        x = x + 1;\n    } while (true);",
				"while (x < 70) {\n        x = x + 2;\n    }");
	}

	@Test
	public void selectCaseWithSeveralValuesAndCaseElse() throws Exception {
		// Select Case becomes an if/else-if chain, with a Case's several values joined by ||. The
		// snippet pins the exact spacing of each else.
		has(jsp("Dim x, s\nx = 2\nSelect Case x\n Case 1, 2, 3\n  s = \"low\"\n Case 70\n  s = \"hi\"\n"
				+ " Case Else\n  s = \"other\"\nEnd Select"),
				"if (x == 1 || x == 2 || x == 3) {\n        s = \"low\";\n    } else if(x == 70) {\n        s = \"hi\";\n    }else {\n        s = \"other\";\n    }");
	}

	@Test
	public void subFunctionExitAndEveryCallForm() throws Exception {
		// Call with parentheses, a bare call with arguments and a call with no arguments all give
		// the same call form. Arguments to Show are wrapped in new variant because v is typed
		// variant.
		String java = jsp("Call Show(\"a\")\nCall Show(Twice(3))\nShow \"b\"\nCall NoArgs\nNoArgs\n"
				+ "Sub Show(v)\n Response.Write v\nEnd Sub\nSub NoArgs\n If Len(\"x\") = 1 Then Exit Sub\nEnd Sub\n"
				+ "Function Twice(n)\n If n < 0 Then\n  Twice = 0\n  Exit Function\n End If\n Twice = n * 2\nEnd Function");
		has(java, "Show(new variant(\"a\"));\n    Show(new variant(Twice(3)));\n    Show(new variant(\"b\"));\n    NoArgs();\n    NoArgs();",
				"public void Show(variant v) throws Exception {\n        Response.Write(v);",
				"public void NoArgs() throws Exception {\n        if (vb.Len(\"x\") == 1) {\n            if(true) return;",
				"public int Twice(int n) throws Exception {\n        int Twice = 0;\n        if (n < 0) {\n            Twice = 0;\n            if(true) return Twice;\n        }\n        Twice = n * 2;\n        return Twice;");
	}

	@Test
	public void classWithPropertiesMethodAndInitialize() throws Exception {
		String java = jsp("Set c = New Box\nc.Size = 5\nc.Grow(2)\nResponse.Write c.Size\n"
				+ "Class Box\n Private mSize\n Private Sub Class_Initialize()\n  mSize = 1\n End Sub\n"
				+ " Public Property Get Size()\n  Size = mSize\n End Property\n"
				+ " Public Property Let Size(v)\n  mSize = v\n End Property\n"
				+ " Public Sub Grow(n)\n  mSize = mSize + n\n End Sub\nEnd Class");
		// The object is declared as Box c = null. The constructor sets mSize to 0 before it calls
		// Class_Initialize. Reading c.Size in a Write goes through vb.CStr because getSize returns
		// int.
		has(java, "Box c = null;", "c = new Box();\n    c.setSize(5);\n    c.Grow(2);\n    Response.Write(vb.CStr(c.getSize()));",
				"public class Box extends vbclass {\n    int mSize;",
				"mSize = 0;\n        Class_Initialize();\n    }",
				"public int getSize() throws Exception", "public void setSize(int v) throws Exception",
				"public void Grow(int n) throws Exception {\n        mSize = mSize + n;");
	}

	@Test
	public void byRefParameterChangesTheCallersVariable() throws Exception {
		// The ByRef parameter is a variant changed in place with set, so the caller's p sees the
		// new value.
		has(jsp("Dim p\np = 1\nAddOne p\nResponse.Write p\nSub AddOne(ByRef x)\n x = x + 1\nEnd Sub"),
				"AddOne(p);", "public void AddOne(variant x) throws Exception {\n        x.set(x.add(new variant(1)));");
	}

	@Test
	public void publicMemberUsedOnlyOutsideItsClassIsDeclared() throws Exception {
		// Nick is declared although the class itself never uses it, typed String from the literal
		// assigned outside.
		has(jsp("Dim p\nSet p = New Pc\np.Nick = \"a\"\nClass Pc\n Public Nick\nEnd Class"),
				"p.Nick = \"a\";", "public class Pc extends vbclass {\n    String Nick;");
	}

	@Test
	public void fixedArrayMemberOfAClassGetsItsBoundInTheConstructor() throws Exception {
		// The constructor first assigns an empty vbarray and then one sized 9.
		has(jsp("Class G\n Private cells(9)\n Public Sub SetCell(i, v)\n  cells(i) = v\n End Sub\nEnd Class"),
				"public G() throws Exception {\n        cells = new vbarray();\n        cells = new vbarray(9);\n    }");
	}

	@Test
	public void dimArraysRedimPreserveAndErase() throws Exception {
		// Arrays are declared empty at the top and given their size where the Dim stood. A
		// two-dimensional item is assigned through elementAt(...).set, and ReDim Preserve and
		// Erase become preserve and erase.
		has(jsp("Dim n, arr(5), grid(2, 3), dyn()\nn = 1\narr(1) = \"a\"\ngrid(1, 2) = 5\n"
				+ "ReDim dyn(3)\ndyn(0) = 1\nReDim Preserve dyn(6)\nErase arr"),
				"int n = 0;\n    vbarray arr = new vbarray();\n    vbarray grid = new vbarray();\n    vbarray dyn = new vbarray();",
				"arr = new vbarray(5);\n    grid = new vbarray(2,3);",
				"arr.setItem(1 ,new variant(\"a\"));\n    grid.elementAt(1 ,2).set(5);",
				"dyn.redim(3);\n    dyn.setItem(0 ,new variant(1));\n    dyn.preserve(6);\n    arr.erase();");
	}

	@Test
	public void constOnErrorAndRandomize() throws Exception {
		String java = jsp("Const LIMIT = 10, NAME_C = \"abc\"\nRandomize\nOn Error Resume Next\nDim x\n"
				+ "x = LIMIT\nOn Error Goto 0\nRandomize 5");
		// Constants are typed int and String from their literals. Randomize 5 passes 5.0, and the
		// two On Error forms become Err calls.
		has(java, "static final int LIMIT = 10;", "static final String NAME_C = \"abc\";",
				"vb.Randomize();\n    Err.ResumeNext();\n    x = LIMIT;\n    Err.Goto0();\n    vb.Randomize(5.0);");
	}

	@Test
	public void outputHtmlAndCommentsInOrder() throws Exception {
		// Uses TestHome.page directly, since the page mixes HTML with script.
		String java = TestHome.page("p.jsp", "p.asp", "<h1>top</h1>\n<%\nDim x\nx = 2 ' two\n%>\n"
				+ "<p>between</p>\n<%= x %> and <%= x + 1 %>\n<% Sub Show(t) %>\nHello\nWorld <%= t %>\n<% End Sub %>\n<p>end</p>\n");
		// The Dim line leaves nothing in place, and ' two becomes //two. The Sub spread over
		// script blocks is gone from between the outputs; its HTML turns into Response.Write
		// calls, with "Hello\n" keeping the line break.
		has(java, "<h1>top</h1>\n<%\n    x = 2;\n    //two\n%>\n\n<p>between</p>\n<%= x %> and <%= x + 1 %>\n\n<p>end</p>",
				"Response.Write(\"Hello\\n\");\n        Response.Write(\"World \");\n        Response.Write(t);");
	}

	@Test
	public void includeFileVirtualAndNested() throws Exception {
		// Builds an application with a file include, a virtual include and an include nested
		// inside an included file.
		File app = TestHome.app("p.asp", "<!-- #include file=\"inc/a.inc\" -->\n<!-- #include virtual=\"/v/b.inc\" -->\n"
				+ "<% Response.Write FromA(1) & FromB(2) %>\n",
				"inc/a.inc", "<p>in a</p>\n<!-- #include file=\"c.inc\" -->\n<% Function FromA(p)\n FromA = p + 1\nEnd Function %>\n",
				"inc/c.inc", "<% Function FromC(p)\n FromC = p & \"c\"\nEnd Function %>\n",
				"vd/b.inc", "<% Function FromB(p)\n FromB = FromC(p)\nEnd Function %>\n");
		// -v maps the virtual folder /v to vd, so b.inc is written to the output under v/b.inc.
		File out = TestHome.convert("-v", "/v", new File(app, "vd").getPath(), app.getPath());
		has(TestHome.read(new File(out, "p.jsp")), "<%@ include file=\"inc/a.inc\" %>\n<%@ include file=\"/v/b.inc\" %>",
				"Response.Write(vb.CStr(FromA(1)) + FromB(2));");
		has(TestHome.read(new File(out, "inc/a.inc")), "<p>in a</p>\n<%@ include file=\"c.inc\" %>", "public int FromA(int p)");
		// FromC returns String because its body joins p with "c" using &.
		has(TestHome.read(new File(out, "inc/c.inc")), "public String FromC(int p)");
		has(TestHome.read(new File(out, "v/b.inc")), "FromB = FromC(p);");
	}

	@Test
	public void redirectAndEndReturnFromThePageSubAndFunction() throws Exception {
		// Converted as a servlet. Redirect and End become a return: a plain return at page level
		// and in a Sub, and return Pick in the function.
		String java = TestHome.servlet("ends", "<%\nIf Len(\"a\") = 1 Then Response.Redirect \"a.asp\"\nResponse.End\nResponse.Write Pick(1)\n"
				+ "Sub Go\n Response.Redirect(\"b.asp\")\nEnd Sub\nFunction Pick(n)\n Pick = n\n Response.End()\nEnd Function\n%>\n");
		has(java, "Response.Redirect(\"a.asp\");\n            if(true) return;", "Response.End();\n        if(true) return;",
				"Response.Redirect(\"b.asp\");\n        if(true) return;", "Response.End();\n        if(true) return Pick;");
	}

	@Test
	public void furtherArgumentGroupsAreAllWritten() throws Exception {
		// F(1, 2)(3, 4) keeps its second group. For calls and assignments on an array element,
		// every group goes into one pVector in order, 1, 2, 3.
		has(jsp("Dim x, y, ns(2)\nx = F(1, 2)(3, 4)\ny = ns(0).T(1)(2)(3)\nns(0).P(1)(2)(3) = 5\n"
				+ "Function F(a, b)\n F = a\nEnd Function"),
				// one pair of parentheses per group; indexing a Function result again is left as written
				"(3, 4);", "operator.invoke(ns.getItem(0),\"T\",new pVector().add(1).add(2).add(3))",
				"operator.set(ns.getItem(0),\"P\",new pVector().add(1).add(2).add(3),");
	}
}
