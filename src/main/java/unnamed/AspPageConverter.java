/*
 * Converts ASP pages to JSP pages by rewriting ".asp" references line by line, and copies other
 * files byte for byte. Both convertFile and copyFile recreate the target from scratch. They report
 * failures on standard output or as a stack trace instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class AspPageConverter {

    private static String aspExtension = ".asp";
    private static String jspExtension = ".jsp";

    /**
     * Splits at the first '=', so "a=b=c" stores key "a" with value "b=c"; a later setting with
     * the same key replaces the earlier one.
     */
    public static void parseSetting(String s, Hashtable h)
    {
      int     i = s.indexOf("=");
      if (i != -1)
        h.put(s.substring(0, i), s.substring(i+1));
      else
        System.out.println("Invalid virtualpath setting ...");
    }

    public static void convertFile(String source, String target)
    {
      RandomAccessFile   trg = null, src = null;
      try {
          File    targetFile = new File(target);

          // Deleting an existing target keeps bytes of a longer old file out of the result; a new
          // target gets its parent directories first.
          if (targetFile.exists()) targetFile.delete();
          else {
            String parentName = targetFile.getAbsoluteFile().getParent();
            File parent = new File(parentName);
            parent.mkdirs();
          }

          trg = new RandomAccessFile(target, "rw");

          src = new RandomAccessFile(source, "r");
          String line = null;
          String editedContent = "";
          boolean writeFailed = false;

          // readLine drops the line terminator and maps each byte to one char, and writeBytes
          // keeps only the low byte of each char, so single-byte text passes through unchanged
          // while every line ends with "\n".
          while ((line = src.readLine()) != null) {
            editedContent = convertAspToJsp(line);
            try {
              trg.writeBytes(editedContent);
              trg.writeBytes("\n");
            } catch (Exception ex) {
              System.out.println(source + ": " + ex.getMessage());
              writeFailed = true;
              break;
            }
          }

          int n = -1;

          // after a write error the rest of the source is copied unchanged
          if (writeFailed) {
            byte[] b = new byte[65536];
            try {
              while ((n = src.read(b)) != -1) trg.write(b, 0, n);
            } catch (Exception pEx1) {
            }
          }

      } catch (Exception ex) {
        System.out.println(source + ": " + ex.getMessage());
      } finally {
          // Both files are closed whatever happened; a failure while closing is dropped.
          try {
            if (src != null) src.close();
            if (trg != null) trg.close();
          } catch (Exception pEx1) {
          }
      }

    }

    public static void copyFile(String source, String target) {
      int n = 0;

	    File targetFile = new File(target);

      if (targetFile.exists()) {
        try { targetFile.delete(); } catch (Exception e) { }
      } else {
        String parentName = targetFile.getAbsoluteFile().getParent();
        File parent = new File(parentName);
        if (!parent.exists()) parent.mkdirs();
      }

	    RandomAccessFile src = null, trg = null;
	    try {
	      src = new RandomAccessFile(source, "r");
	      trg = new RandomAccessFile(targetFile, "rw");
	      byte[] b = new byte[65536];
	      while ((n = src.read(b)) != -1) trg.write(b, 0, n);
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      try {
	        if (src != null) src.close();
	        if (trg != null) trg.close();
	      } catch (Exception e) { }
	    }

    }

    /**
     * Matches ".asp" case-insensitively on a lowercased copy but copies text from the original, so
     * only the extension changes. For "a.asp?x=b.aspx" the match at 1 is followed by '?', so tmp
     * becomes "a.jsp" and lastPos 5. The match at 9 is followed by 'x' and is skipped, and the
     * tail is appended, giving "a.jsp?x=b.aspx".
     */
    public static String convertAspToJsp(String currentLine) {
      String lowercasedLine = currentLine.toLowerCase();
      String tmp = "";
      int lastPos = 0;
      int pos = lowercasedLine.indexOf(aspExtension);
      char[] c = currentLine.toCharArray();

      if (pos == -1) return currentLine;
      else
        while(pos != -1) {
        // skip extensions that merely start with ".asp", e.g. ".aspx"
        if ((pos+4 < c.length) && (isLetter(c[pos+4]) || isDigit(c[pos+4])))
          pos = lowercasedLine.indexOf(aspExtension, pos+1);
        else {
          tmp = tmp + currentLine.substring(lastPos, pos) + jspExtension;
          lastPos = pos + 4;
          pos = lowercasedLine.indexOf(aspExtension, lastPos);
        }
        }

      // When the line ends right at a replaced extension, lastPos equals the length and nothing is
      // appended.
      if ((pos == -1) && (lastPos < currentLine.length()))
          tmp += currentLine.substring(lastPos, currentLine.length());

      return tmp;
    }

    /**
     * Only ASCII letters count, so a non-ASCII character after ".asp" does not stop the
     * replacement.
     */
    public static boolean isLetter(char c) {
      return (c >= 'a') && (c <= 'z') ||
             (c >= 'A') && (c <= 'Z');
    }

    public static boolean isDigit(char c) {
      return (c >= '0') && (c <= '9');
    }
}
