/*
 * Converts single pages to servlets through TestHome.servlet and checks that expected Java lines
 * appear for three groups of COM objects. Across the expected lines, property reads become
 * getters, property writes become setters, and For Each over a collection walks elements() and
 * casts each item to its runtime class.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Pages using the COM objects that the runtime stand-in replaces (ADODB, Scripting, mail, MSWC,
 * XML DOM) are converted in servlet mode: each member is typed from the stand-in's classes and
 * the servlet compiles against them.
 */
public class RuntimeComObjectsTest {
	static {
		// Touching TestHome.HOME forces TestHome's class initialization before any test runs.
		TestHome.HOME.getPath();
	}

	/** Converts the script as one page to a servlet and returns its Java. */
	static String servlet(String name, String script) throws Exception {
		// The script is wrapped in its own <% and %> lines, so callers pass bare VBScript.
		return TestHome.servlet(name, "<%\n" + script + "\n%>\n");
	}

	/**
	 * Each expected line must occur somewhere in the Java; on failure the message shows the line
	 * and the whole output.
	 */
	static void has(String java, String... lines) {
		for (String line : lines)
			assertTrue(line + " in\n" + java, java.contains(line));
	}

	@Test
	public void adoConnectionRecordsetFieldsAndCommand() throws Exception {
		// Among the expected lines: rs("name") becomes getItem(...).getValue(); only the last
		// CreateParameter argument, 5, is wrapped in new variant; and For Each over Fields casts
		// each item to jasp.adodb.Field.
		has(servlet("ado", "Dim conn, rs, cmd, fld, n\nSet conn = Server.CreateObject(\"ADODB.Connection\")\n"
				+ "conn.Open \"DSN=x\"\nSet rs = conn.Execute(\"SELECT * FROM t\")\nDo While Not rs.EOF\n"
				+ " Response.Write rs(\"name\") & rs(0)\n rs.MoveNext\nLoop\nFor Each fld In rs.Fields\n"
				+ " Response.Write fld.Name\nNext\nSet cmd = Server.CreateObject(\"ADODB.Command\")\n"
				+ "Set cmd.ActiveConnection = conn\ncmd.Parameters.Append cmd.CreateParameter(\"id\", 3, 1, 4, 5)\n"
				+ "Set rs = cmd.Execute\nn = rs.Fields(\"id\").Value\nrs.Close\nconn.Close"),
				"conn.Open(\"DSN=x\");", "rs = conn.Execute(\"SELECT * FROM t\");", "while (!(rs.getEOF())) {",
				"rs.getItem(\"name\").getValue()", "rs.MoveNext();", "= rs.getFields().elements();",
				"(jasp.adodb.Field)", "cmd.setActiveConnection(conn);",
				"cmd.getParameters().Append(cmd.CreateParameter(\"id\", 3, 1, 4, new variant(5)));",
				"rs = cmd.Execute();", "n.set(rs.getFields(\"id\").getValue());");
	}

	@Test
	public void fileSystemObjectTextStreamFileAndFolder() throws Exception {
		// Each backslash in the VBScript path must come out escaped in the Java literal, so
		// c:\a.txt becomes c:\\a.txt in the output. f.Size is joined through vb.CStr.
		has(servlet("fso", "Dim fso, ts, f, fld, item, s\nSet fso = Server.CreateObject(\"Scripting.FileSystemObject\")\n"
				+ "If fso.FileExists(\"c:\\a.txt\") Then\n Set ts = fso.OpenTextFile(\"c:\\a.txt\", 1)\n"
				+ " Do While Not ts.AtEndOfStream\n  s = ts.ReadLine\n Loop\n ts.Close\nEnd If\n"
				+ "Set f = fso.GetFile(\"c:\\a.txt\")\nResponse.Write f.Name & f.Size & f.DateLastModified\n"
				+ "Set fld = fso.GetFolder(\"c:\\\")\nFor Each item In fld.Files\n Response.Write item.Name\nNext"),
				"if (fso.FileExists(\"c:\\\\a.txt\")) {", "ts = fso.OpenTextFile(\"c:\\\\a.txt\", 1);",
				"while (!(ts.getAtEndOfStream())) {", "s = ts.ReadLine();", "f = fso.GetFile(\"c:\\\\a.txt\");",
				"f.getName() + vb.CStr(f.getSize())", "= fld.getFiles().elements();", "(jasp.io.File)");
	}

	@Test
	public void otherComObjectsMailMswcAndXmlDom() throws Exception {
		// VBScript False becomes the Java literal false, and property writes such as m.To and
		// ad.Border become setter calls.
		has(servlet("other", "Dim m, ad, xml, root\nSet m = Server.CreateObject(\"CDONTS.NewMail\")\n"
				+ "m.To = \"a@b.c\"\nm.Subject = \"Hi\"\nm.Send\nSet ad = Server.CreateObject(\"MSWC.AdRotator\")\n"
				+ "ad.Border = 0\nResponse.Write ad.GetAdvertisement(\"ads.txt\")\n"
				+ "Set xml = Server.CreateObject(\"Microsoft.XMLDOM\")\nxml.async = False\nxml.loadXML \"<a/>\"\n"
				+ "Set root = xml.documentElement\nResponse.Write root.nodeName & root.getAttribute(\"id\")"),
				"m.setTo(\"a@b.c\");", "m.Send();", "ad.setBorder(0);", "Response.Write(ad.GetAdvertisement(\"ads.txt\"));",
				"xml.setAsync(false);", "xml.loadXML(\"<a/>\");", "root = xml.getDocumentElement();",
				"root.getNodeName() + root.getAttribute(\"id\")");
	}
}
