package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Collects the delimiter characters found in a path, after dropping the ones that only form its
 * structure, and reports the outcome as one of the result codes.
 */
public class PathSearcher {

  private Vector items = new Vector();

  public static int dirWritable = 1;
  /** Known to not exist */
  public static int pathMissing = 2;
  /** Known to be read-only */
  public static int dirReadOnly = 3;

  /** return: No results */
  public static int resultNone = 4;

  /** return: Paths or URLs found */
  public static int resultFound = 5;

  /** return: URL does not start with a slash */
  public static int resultRelative = 6;


  //return:  drive and ':' not followed by a separator (Windows only)
  public static int resultDrive = 7;

  /** File containing application names */
  protected static String serialFile = "AppNames.ser";

  public PathSearcher() {
  }

  public void setItems(Vector items) {
    this.items = items;
  }

  /**
   * Returns a new Vector with the same elements, so callers can change it without touching the
   * stored list.
   */
  public Vector getItems() {
    Vector names = new Vector();
    for (Enumeration en = items.elements(); en.hasMoreElements(); )
      names.addElement(en.nextElement());

    return names;
  }

  /** Verifies that directory exists and is writable
   *@return dirWritable, dirReadOnly or pathMissing
   */

  public int checkPath(String path) {

    File dir = new File(path);
    int status = dirWritable;

    // An existing path that is a regular file, not a directory, also counts as pathMissing.
    if (dir.exists() && dir.isDirectory()) {

      if (!dir.canWrite())
        status = dirReadOnly;
    } else
      status = pathMissing;

    return status;
  }

  /** Scans either of two types of paths for delimiter characters:
   *   type 1 is used when parsing file paths
   *   type 2 is for URLs
   *
   *  The delimiters found are collected in the items vector.
   *  @return one of the result codes
   */

  public int parsePath(String path, int type) {

    int status = resultNone;

    // Keys are character positions, so each occurrence of a delimiter gets its own entry.
    // Delimiters found at different positions never collide.
    Hashtable hits = new Hashtable(path.length());

    String delimiters = ResourceStrings.fileDelimiters;
    items = new Vector();

    if (type == 2)
      delimiters = ResourceStrings.urlDelimiters;

    for (int ndx = 0; ndx < delimiters.length(); ++ndx) {
      char delimiter = delimiters.charAt(ndx);

      for (int subndx = 0; subndx < path.length(); ++subndx) {
        if (delimiter == path.charAt(subndx)) {
          char[] hit = {path.charAt(subndx)};
          hits.put(new Integer(subndx), new String(hit));
        }
      }//end, for subndx
    }//end, for ndx

    if (hits.size() > 0) {

      if (type == 1) {

        for (Enumeration e = hits.keys(); e.hasMoreElements(); ) {

          int ndx = ((Integer)e.nextElement()).intValue();

          String ustring = (String)hits.get(new Integer(ndx));

          boolean isThePathSep = ustring.equals(File.separator);


          if (AppUtil.isWindows()) {

            // On Windows, ':' at index 1 followed by a separator at index 2 is a drive prefix, and
            // neither character is added. A ':' at index 1 with no separator after it yields
            // resultDrive. A separator is never added, at index 1 and 2 as at any other.
            if (ndx == 1) {

              if (hits.get(new Integer(1)).equals(":")) {

                String secondstr = (String)hits.get(new Integer(2));

                if (secondstr != null) {

                  if (!secondstr.equals(File.separator))  //not a valid path
                    status = resultDrive;
                } else {
                  status = resultDrive;
                }
              } else if (!isThePathSep) {      // : does not follow first character
                items.add(hits.get(new Integer(ndx)));
              }//end, else

            } else if (ndx == 2 && !isThePathSep) {

              if (hits.get(new Integer(2)).equals(File.separator)) {

                String firstStr = (String)hits.get(new Integer(1));

                if (firstStr != null) {

                  if (!firstStr.equals(":"))
                    items.add(hits.get(new Integer(ndx)));
                } else {
                  items.add(hits.get(new Integer(ndx)));
                }
              } else {
                items.add(hits.get(new Integer(ndx)));
              }
            } else if (!isThePathSep)
              items.add(ustring);
          } else
          //all other platforms
          {
            if (!isThePathSep)
              items.add(ustring);
          }
        }
      }//end, type == 1

      else if (type == 2) {

        for (Enumeration en = hits.keys(); en.hasMoreElements(); ) {

          int ndx = ((Integer)en.nextElement()).intValue();

          // A '/' is added only when the next position also holds a '/'. hits.get returns null
          // when no delimiter sits at ndx + 1. The NullPointerException from equals is caught
          // there, and the lone '/' is dropped.
          if (((String)hits.get(new Integer(ndx))).equals("/")) {

            try {
              if (hits.get(new Integer(ndx + 1)).equals("/"))
                items.add(hits.get(new Integer(ndx + 1)));
            } catch (java.lang.NullPointerException e) {//no delimiter follows
            }
          } else
            items.add(hits.get(new Integer(ndx)));
        }

        // A relative URL is reported only when no delimiters were kept.
        if (!path.startsWith("/")) {

          if (items.size() == 0)
            status = resultRelative;
        }
      }//end, type == 2

      // resultDrive and resultRelative are kept as they are. Any other status becomes found or
      // none, depending on whether items ended up empty.
      if (items.size() > 0) {

        if (!(status == resultRelative) && type == 2)
          status = resultFound;

        if (!(status == resultDrive) && type == 1)
          status = resultFound;
      } else {
        if (!(status == resultRelative) && type == 2)
          status = resultNone;

        if (!(status == resultDrive) && type == 1)
          status = resultNone;
      }
    }//end, size > 0

    else {  //no delimiters found
      // With no delimiters at all, a type-2 path that does not start with '/' is still relative.
      if (!path.startsWith("/") && type == 2)
        status = resultRelative;
      else
        status = resultNone;
    }

    return status;
  }
}
