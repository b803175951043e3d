/*
 * Writes an HTML report of a conversion run, using only static state. writeReport resets the
 * counters and opens the report file. It then writes a fixed page head whose two scripts expand
 * detail rows and swap plus/minus images. After that come one row per converted unit and one per
 * registered include file, a summary row, the COM object list and the footer. fileCount,
 * errorCount and totalLines are shared between writeFileRow and writeSummary, so every row must be
 * written before the summary. The public row methods need the writer that writeReport opens and
 * writeFooter closes.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class ReportWriter {
    /**
     * Set by setTitle; shown in the heading and stripped as a path prefix by relativePath, and
     * when null neither happens.
     */
    private static String reportTitle = null;
    /**
     * Fixed once, when the class loads, to logs/report.htm under the application home.
     */
    private static String reportPath = AppUtil.getAppHome() + File.separator + "logs" + File.separator + "report.htm";
    private static PrintWriter writer = null;
    private static int fileCount = 0;
    private static int errorCount = 0;
    public static int totalCount = 0;
    /**
     * Reset by writeReport and summed by writeFileRow over every file written, whether or not it
     * has issues.
     */
    public static int totalLines = 0;

    public static void setTitle(String s) {
        reportTitle = s;
    }

    public static void writeReport() {
        // Counters are reset here so that a second report does not add to the first.
        fileCount = 0;
        totalLines = 0;
        writer = null;
        errorCount = 0;

        // Obtain a print stream to write the report file.
        try {
            // An existing report is deleted first; if the file cannot be opened, the error is
            // logged and no report is written at all.
            File f = new File(reportPath);
            if (f.exists())
                f.delete();
            writer = new PrintWriter(new FileWriter(reportPath));
        } catch (Exception e) {
            ObjectRegistry.logMessage("ERROR: " + e.getClass().getName() + ": " + e.getMessage());
            return;
        }
        writer.println("<html><head><META HTTP-EQUIV=\"Content-Type\" content=\"text/html;\">");
        writer.println("<link rel=\"stylesheet\" href=\"style\\service.css\">");
        writer.println("<title>Migration Report</title>");
        // on_off, bound to the body's onclick below, finds the element named by the clicked
        // element's child attribute and toggles its class between collapsed and expanded; turn
        // flips the clicked image between plus.gif and minus.gif.
        writer.println("<script language=\"javascript\">");
        writer.println("function on_off () {");
        writer.println("oMe = window.event.srcElement");
        writer.println("var child = document.all[event.srcElement.getAttribute(\"child\",false)];");
        writer.println("if (null != child)");
        writer.println("child.className = child.className == \"collapsed\" ? \"expanded\" : \"collapsed\";");
        writer.println("}");
        writer.println("function turn() {");
        writer.println("uMe = window.event.srcElement;");
        writer.println("var check = uMe.src.toLowerCase();");
        writer.println("if (check.lastIndexOf(\"plus.gif\") != -1)");
        writer.println("{");
        writer.println("uMe.src = \"style/minus.gif\"");
        writer.println("}");
        writer.println("else");
        writer.println("{");
        writer.println("\tuMe.src = \"style/plus.gif\"");
        writer.println("}");
        writer.println("}");
        writer.println("</script>");
        writer.println("</head>");
        writer.println("<body topmargin=0 leftmargin=0 rightmargin=0 onclick=\"on_off();\">");

        if (reportTitle != null) {
            writer.println("<h1>Migration Report for " + reportTitle + "</h1>");
        } else {
            writer.println("<h1>Migration Report </h1>");
        }
        writer.println("<h2>This report shows you which ASP files can be converted successfully into JSP " +
                " by J-ASP. </h2><br>");
        writer.println("<h2><img src=\"style/ok.gif\">: " + "Converted successfully.<br>");
        writer.println("<img src=\"style/error.gif\">: Not converted.</h2><br>");
        writer.println("<h2>Example Vendor provides the enterprise service for migrating from ASP to JSP.");
        writer.println("&nbsp;Please send this report to <a href=\"mailto:service@vendor.example\">service@vendor.example</a>. " +
                "We will tell you migration fee if you use our services.</h2><br>");
        writer.println("<h2>Time:&nbsp;" + (new Date()).toLocaleString() + "</h2>");
        writer.println("<h2>Information:</h2>");
        writer.println("<table width=98% border=1 bordercolor=white class=firsttable>");
        writer.println("<tr>");
        writer.println("<td nowrap class=tabhd  width=\"40%\">ASP Files</td>");
        writer.println("<td nowrap class=tabhd width=\"20%\">Issues</td>");
        writer.println("<td nowrap class=tabhd width=\"20%\">Lines</td>");
        writer.println("<td nowrap class=tabhd width=\"5%\">Result</td>");
        writer.println("</tr>");
        // Kept inside a try so an exception thrown while writing rows still lets the table close
        // and the footer close the writer; if writeFiles throws, the summary is skipped.
        try {
            writeFiles();
            writeSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
        writer.println("</table>");
        writeComObjects();
        writeFooter();
    }

    // Write info for all processed files.
    public static void writeFiles() {
        // Units are written first and included files after them, and fileCount keeps rising across
        // both, so each expandable row gets a distinct id.
        Vector v = ObjectRegistry.getUnits();
        for (int i = 0; i < v.size(); i++)
            writeFileRow((AspFileConverter) v.elementAt(i));

        // Then write all referenced files.
        writeIncludedFiles();
    }

    // Write file information for all warnings in a file.
    public static void writeFileRow(AspFileConverter file) {
        ScriptCollector result = file.getResult();
        String fileName = file.getName();
        boolean isDirty = result.getDirty();
        Vector entries = result.getEntries();
        // Lines count toward the total even for files with no entries.
        totalLines += file.lineCount;
        if ((entries != null) && (entries.size() > 0)) {
            // fileCount is incremented before use, so ids start at file1; for example, the third
            // file written gets child="file3" on its image and id=file3 on its hidden detail row,
            // which is how on_off finds it.
            fileCount++;
            if (isDirty) {
                writer.println(" <tr class=errorhd>");
            } else {
                writer.println(" <tr>");
            }
            writer.println("<td>" +
                    "<IMG class=\"expandable\" height=11 onclick=turn() src=\"style/plus.gif\" width=9 child=\"file" + fileCount + "\">&nbsp;" +
                    relativePath(fileName) +
                    "</td>");
            writer.println(" <td >" + entries.size() + "</td>");
            writer.println("<td>" + file.lineCount + "</td>");
            if (isDirty == false) {
                writer.println("<td><img src=\"style/ok.gif\"></td>");
            } else {
                // Only files that have entries and are dirty count as not converted; a file with
                // no entries takes the else branch and is shown as converted.
                errorCount++;
                writer.println("<td><img src=\"style/error.gif\"></td>");
            }
            writer.println("</tr>");
            // The detail row starts collapsed and spans all four columns; writeTableHeader opens
            // the nested table that is closed after the loop.
            writer.println("<tr class=collapsed id=file" + fileCount + "  bgcolor=#ffffff><td colspan=4>");
            writeTableHeader();

            // Obtain the entry and write them to the HTML file.
            Diagnostic entry = null;
            for (int j = 0; j < entries.size(); j++) {
                entry = (Diagnostic) entries.elementAt(j);
                writer.println("<tr class=inc_con>");
                // Issues are numbered from 1 within each file.
                writer.println("<td  width=10>" + (j + 1) + "</td>");
                if (entry.isError) {
                    writer.println("<td>Error</td>");
                } else {
                    writer.println("<td>Warning</td>");
                }
                writer.println("<td>" + relativePath(entry.fileName) + "</td>");
                // Entries without a line (NO_LINE, 0) get an empty cell rather than a 0.
                if (entry.line == ProjectView.NO_LINE) {
                    writer.println("<td></td>");
                } else {
                    writer.println("<td>" + entry.line + "</td>");
                }
                writer.println("<td>" + entry.message + "</td>");
                writer.println("</tr>");
            }
            writer.println("</table>");
            writer.println("</td>");
            writer.println("</tr>");

        } else {
            fileCount++;
            writer.println(" <tr>");
            writer.println("<td><IMG src=\"style/minus.gif\" width=9>&nbsp;" + relativePath(fileName) + "</td>");
            writer.println(" <td>0</td>");
            writer.println(" <td> " + file.lineCount + "</td>");
            writer.println(" <td><img src=\"style/ok.gif\"></td>");
            writer.println("</tr>");
        }
    }

    // Write the header of the issue table of a file.
    private static void writeTableHeader() {
        writer.println("<table width=97% border=1 bordercolor=\"#dcdcdc\" class=tablestyle>");
        writer.println("<tr nowrap class=attrhdr>");
        writer.println("<td>#</td>");
        writer.println("<td>Type</td>");
        writer.println("<td>File</td>");
        writer.println("<td>Line No.</td>");
        writer.println("<td>Description</td>");
        writer.println("</tr>");
    }

    /**
     * Write the footer to the end of the document.
     */
    public static void writeFooter() {
        try {
            // Closing here ends the report; after this the writer is null, so the row methods
            // cannot be used until writeReport runs again.
            writer.println("</body>");
            writer.println("</html>");
            writer.close();
            writer = null;
        } catch (Exception e) {
            // On failure, the writer is still closed if possible and set to null, and any second
            // error is ignored.
            try {
                if (writer != null)
                    writer.close();
                writer = null;
            } catch (Exception e2) {
            }
        }
    }

    // Write a listing of all included or referenced files
    // registered in the FileRegistry.
    private static void writeIncludedFiles() {
        // Nothing is written, not even the heading row, when the registry is null or empty.
        if ((FileRegistry.files == null) || (FileRegistry.files.size() <= 0))
            return;
        writer.println("<tr class=tabhd>");
        writer.println("<td ><b>Included Files</b></td>");
        writer.println("<td></td><td></td><td></td>");
        writer.println("</tr>");
        SourceFile value = null;
        // Hashtable enumeration gives no fixed order, so included files may appear in any order;
        // each is reported through its converter context, so it adds to the same counters.
        Enumeration keys = FileRegistry.files.keys();
        String key = null;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            value = (SourceFile) FileRegistry.files.get(key);
            writeFileRow(value.getContext());
        }
    }

    private static void writeSummary() {
        writer.println("<tr valign=top class=foot>");
        writer.println("<td>File(s): " + fileCount + "&nbsp;&nbsp;&nbsp;&nbsp; ");
        // Converted is derived as fileCount minus errorCount: with 5 files written, 2 of them
        // dirty with issues, this shows Converted 3 and Not converted 2.
        writer.println("Converted: " + (fileCount - errorCount) + "&nbsp;&nbsp;&nbsp;&nbsp;");
        writer.println("Not converted: " + errorCount + "</td>");
        // The lines column holds the running total across units and included files.
        writer.println("<td></td><td>" + totalLines + "</td><td></td>");
        writer.println("</tr>");
        // The same two counts are also passed on to the registry's log.
        ObjectRegistry.logConversionSummary(fileCount, errorCount);
    }

    /**
     * Lists ObjectRegistry.comObjects. Nothing is written when that list is null or empty.
     */
    private static void writeComObjects() {
        Vector comObjects = ObjectRegistry.comObjects;
        if ((comObjects == null) || (comObjects.size() <= 0))
            return;
        writer.println("<p> ActiveX/COM Objects: <p>");
        writer.println("<ul>");
        for (int i = 0; i < comObjects.size(); i++) {
            writer.println("<li>");
            // Each element is cast to String, so the list must hold only strings.
            writer.println((String) comObjects.elementAt(i));
            writer.println("</li>");
        }
        writer.println("</ul>");
        writer.println("</p>");
    }

    // Simplify a path name by removing the report title prefix
    // from it.  Also simplify the path by removing an initial directory
    // separator.
    private static String relativePath(String path) {
        // A null path prints as an empty cell.
        if (path == null)
            return "";
        if (reportTitle == null)
            return path;
        // A path equal to the title, ignoring case, is returned whole rather than being cut to an
        // empty string.
        if (path.toLowerCase().equals(reportTitle.toLowerCase()))
            return path;
        // The prefix check ignores case; for example, title "C:\site" and path "C:\Site\a\b.asp"
        // match, and cutting the first 7 characters leaves "\a\b.asp".
        if (path.toLowerCase().startsWith(reportTitle.toLowerCase()))
            path = path.substring(reportTitle.length());
        // Only one leading separator is removed, so "\a\b.asp" becomes "a\b.asp".
        if ((path.startsWith("\\")) || (path.startsWith("/")))
            return path.substring(1);
        return path;
    }
}
