package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

/** Utility class with static methods: number parsing and formatting,
 * detection of the application home and of the operating system. */

public class AppUtil {
  
  /** cached application home directory */
  public static String appHome = null;
  
  private final static String osName = System.getProperty("os.name");

  /**
   * Text parses in this order: "True" gives -1 and "False" gives 0 (case-insensitive). Next comes
   * plain Java syntax, then "&h" hex or "&o" octal. Last comes locale-formatted text, where any
   * failure returns 0 instead of throwing. Examples: "&hff" gives 255, "(1,234.50)" in en-US gives
   * -1234.5, and "12-" gives -12.
   */
  public static double parseNumber(String num) throws Exception {
    //Validate number
    double amount = 0;
    if (num.equalsIgnoreCase("True")) {
      return -1;
    }
    if (num.equalsIgnoreCase("False"))
      return 0;
    try {
      amount = Double.valueOf(num).doubleValue();
      return amount;
    } catch (Exception nX) {
    }

    num = num.toLowerCase();
    try {

      int type = 0; //decimal/long
      if (num.startsWith("&h")) {

        type = 1;   //hex
        num = num.substring(2);
      } else if (num.startsWith("&o")) {
        type = 2;
        num = num.substring(2);
      }

      if (type == 1) {
        // A failed hex or octal parse falls through to the locale parsing below.
        try {
          return Long.parseLong(num, 16);
        } catch (Exception ne1) {
        }
      } else if (type == 2) {
        try {
          return Long.parseLong(num, 8);
        } catch (Exception e) {
        }
      }

      Locale loc = defaultLocale();
      DecimalFormatSymbols dfs = new DecimalFormatSymbols(loc);
      String dollar = dfs.getCurrencySymbol();
      char decimal = dfs.getDecimalSeparator();
      char grpSeparator = dfs.getGroupingSeparator();

      int pos = 0;
      //remove grouping separators

      StringBuffer sb = null;
      sb = new StringBuffer();
      pos = num.indexOf(grpSeparator);
      int lastPos = 0;
      // Removes every grouping separator wherever it appears, so "1,2,3" in en-US becomes "123".
      while (pos != -1) {

        sb.append(num.substring(lastPos, pos));
        lastPos = pos + 1;
        pos = num.indexOf(grpSeparator, lastPos);
      }

      if (lastPos < num.length())
        sb.append(num.substring(lastPos));

      num = sb.toString();
      // Grouping separators must be removed before this replacement. In German, "1.234,5" first
      // becomes "1234,5" and then "1234.5".
      num = num.replace(decimal, '.');

      if (num.indexOf(dollar) != -1) {

        num = removeAll(num, dollar);
      }

      // Accounting-style parentheses and a trailing minus both mean a negative value.
      if (num.startsWith("(") && num.endsWith(")"))
        num = "-" + num.substring(1, num.length() - 1);
      else {

        if (num.startsWith("-") == false && num.endsWith("-"))
          num = "-" + num.substring(0, num.length() - 1);
      }

      amount = Double.valueOf(num).doubleValue();
    } catch (Exception e) {
      return 0;
    }

    return amount;
  }

  public static Locale defaultLocale() {
    Locale loc = null;
    try {
      loc = Locale.getDefault();
    } catch (Exception e) {
      loc = new Locale("en", "US");
    }
    return loc;
  }

  /** removes a String pattern from a String */

  private static String removeAll(String target, String pattern) {

    StringBuffer sb = new StringBuffer();
    int pos = target.indexOf(pattern);
    int lastPos = 0;
    int length = pattern.length();
    while (pos != -1) {

      sb.append(target.substring(lastPos, pos));
      lastPos = pos + length;
      pos = target.indexOf(pattern, lastPos);
    }

    if (lastPos < target.length())
      sb.append(target.substring(lastPos));

    return sb.toString();
  }

  /**
   * Whole values within ±1E15 print without ".0", so 3.0 gives "3". Larger values keep the
   * exponent with an explicit sign: 1.0E20 gives "1E+20".
   */
  public static String formatNumber(double num) {

    String val = String.valueOf(num);
    //check For integer
    if (num < 1E15 && num > -1E15) {

      if (java.lang.Math.abs(num) - java.lang.Math.abs(((long)num)) == 0)
        val = String.valueOf((long)(num));
    }

    int pos = val.indexOf('E');

    if (pos != -1) {

      char ch = val.charAt(pos + 1);
      if (ch != '+' && ch != '-') {

        //insert a + before exponent according to vb standard
        val = val.substring(0, pos + 1) + "+" + val.substring(pos + 1);
      }

      double value = (new Double(val.substring(0, pos))).doubleValue();
      if (java.lang.Math.abs(value) - java.lang.Math.abs(((long)value)) == 0)
        val = String.valueOf((long)(value)) + val.substring(pos);
    }
    //must return a string
    return val;

  }

  /**
   * Ties go to the even neighbour: 2.5 gives 2, 3.5 gives 4 and -2.5 gives -2.
   */
  public static long roundHalfEven(double d) {

    double dAbs = Math.abs(d);
    long lr = (long)dAbs;
    double n = dAbs - lr;
    if (n > 0.5d || (n == 0.5d && lr % 2 != 0)) {
      lr++;
    }
    return d > 0 ? lr : -lr;
  }

  /**
   * Binary search, so array must be sorted ascending and lowercase. Returns the index, or -1 when
   * the word is absent.
   */
  public static int search_key(String[] array, String element) {

    int lastPos = 0;
    int center = 0;
    int compare = 0;
    element = element.toLowerCase();
    int pos = array.length - 1;

    while (pos >= lastPos) {

      center = (pos + lastPos) / 2;
      compare = element.compareTo(array[center]);

      if (compare == 0) {
        return center;
      } else if (compare > 0) {
        lastPos = center + 1;
      } else if (compare < 0) {
        pos = center - 1;
      }
    }
    return -1;
  }

  /**
   * Only a found home is cached; a null result is recomputed on every call.
   */
  public static String getAppHome() {

    if (appHome != null)
      return appHome;

    String className = "jasp.ui.jaspApp";

    String path = resolveClassPath(className);

    if (path == null)
      return null;

    String windowsPath = path;

    path = path.replace('/', File.separatorChar);

    String slash = File.separator;

    int pos = path.lastIndexOf(slash);
    if (pos == -1) {

      // For a bare name without separators, "asp2j.jar" gives "..", and any other name is returned
      // unchanged.
      if (path.equals("asp2j.jar"))
        pos = pos + 2;

      if (pos > 0)
        return "..";

      return path;
    }

    String test = windowsPath.toLowerCase();

    if (test.indexOf("jar") != -1 || test.indexOf("zip") != -1) {

      //omit the jar or zip since containers are never application homes
      //also omit whatever immediately preceded
      path = path.substring(0, pos);
      pos = path.lastIndexOf(slash);
      if (pos == -1) {

        if (path.equals("lib"))
          return ".";

        return null;
      }
    }
    appHome = path.substring(0, pos);

    // Cuts at the last "classes" and keeps the separator before it, so "/opt/app/classes" becomes
    // "/opt/app/".
    int clPos = appHome.lastIndexOf("classes");

    if (clPos != -1)
      appHome = appHome.substring(0, clPos);

    return appHome;

  }

  /**Returns a system-specific class path, or zip or jar file name (which
   * is answered if the class file is in a zip or jar file).
   * @param className */
  private static String resolveClassPath(String className) {

    int pos = 0;
    String resName = className.replace('.', File.separatorChar) + ".class";
    String path = findOnClassPath(resName);
    if (path != null)
      return path;

    resName = className.replace('.', '/') + ".class";
    URL url = ClassLoader.getSystemResource(resName);

    if (url == null)
      return null;

    path = url.getFile();

    String declLoc = null;
    String proto = url.getProtocol();

    if (proto.equalsIgnoreCase("systemresource")) {

      // The offsets skip the marker itself, 3 characters for "ZIP" and 4 for "FILE". The location
      // ends one character before the first '+'.
      if (path.indexOf("ZIP") != -1)
        pos = path.indexOf("ZIP") + 3;
      else if (path.indexOf("FILE") != -1)
        pos = path.indexOf("FILE") + 4;

      declLoc = path.substring(pos, path.indexOf("+") - 1);
      //may be a file name (without drive letter!)

      if (declLoc.indexOf(File.separator) == -1) {

        File cwd = new File(System.getProperty("user.dir"));
        String cwdDeclLoc = cwd.getAbsolutePath() + File.separator + declLoc;

        File f = new File(cwdDeclLoc);

        if (f.exists()) {
          declLoc = cwdDeclLoc;
        } else {
          //otherwise the entry is given as its index on the class path
          pos = -1;

          try {

            pos = Integer.parseInt(declLoc);
          } catch (java.lang.NumberFormatException f1) {
            return null;
          }

          declLoc = getClassPathEntry(pos);

          if (declLoc.indexOf(File.separator) == -1)
            declLoc = System.getProperty("user.dir") + File.separator + declLoc;
        }
      }
    }
    //handle case of simple file (not URL)
    else if (proto.equalsIgnoreCase("file")) {
      // Drops the "/" before a Windows drive letter ("/C:/app/classes/...") and the trailing "/" +
      // class path + ".class" (1 + 6 = 7 extra characters).
      declLoc = path.substring(path.indexOf(':') == 2 ? 1 : 0, path.length() - (className.length() + 7));
    } else if (proto.equalsIgnoreCase("jar")) {
      // Drops "file:", and the "/" after it before a Windows drive letter ("file:/C:/app/lib/..."),
      // and the trailing "!/" + class path + ".class" (2 + 6 = 8 extra characters).
      declLoc = path.substring(path.indexOf(':', 5) == 7 ? 6 : 5, path.length() - (className.length() + 8));
    }

    declLoc = declLoc.replace('/', File.separatorChar);
    return declLoc;
  }

  /** Find the path of the classpath entry which
   * contains a resource (e.g. directory or zip file)
   * @param resourceName The platform-independent name of a resource
   * on the classpath
   * @return the path of the classpath entry
   */
  private static String findOnClassPath(String resourceName) {
    StringTokenizer st = new StringTokenizer
           (System.getProperty("java.class.path"), File.pathSeparator);
    while (st.hasMoreTokens()) {
      String classpathEntry = st.nextToken();
      if (hasEntry(classpathEntry, resourceName))
        return classpathEntry;
    }
    return null;
  }

  /** Check whether a classpath entry contains a resource.
   * This method opens the zip file taking overhead,
   * you may want to cache the zip file.
   * @param classpathEntry A classpath entry
   * (a directory or a zip file)
   * @param resourceName resourceName A resource name
   * @return true if the resource is present
   */
  private static boolean hasEntry(String classpathEntry, String resourceName) {

    ZipFile zipFile = null;
    File file = null;

    try {
      file = new File(classpathEntry);
    } catch (NullPointerException e) {
      return false;
    }
    if (file.isDirectory())
      return new File(file, resourceName).exists();

    zipFile = null;

    try {
      zipFile = new ZipFile(file);
    } catch (Exception ze) {
      return false; //when jar/zip not used
    }

    // Zip entry names always use '/', whatever the platform separator is.
    boolean hasEntry =
           zipFile.getEntry(resourceName.replace(File.separatorChar, '/')) != null;
    try {
      zipFile.close();
    } catch (IOException e) {
    }
    return hasEntry;
  }

  /**
   * pos is zero-based and must be below the number of entries, or StringTokenizer throws
   * NoSuchElementException.
   */
  private static String getClassPathEntry(int pos) {

    //first entry (0 base)
    StringTokenizer st = new StringTokenizer
           (System.getProperty("java.class.path"), File.pathSeparator);
    int counter = 0;

    while (counter < pos) {
      st.nextToken();
      ++counter;
    }

    return st.nextToken();
  }

  /** test whether OS is of the windows family */

  public static boolean isWindows() {

    boolean windows = false;

    if (osName.toLowerCase().startsWith("win"))
      windows = true;

    return windows;
  }
}
