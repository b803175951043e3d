/*
 * Maps VBScript constant names to numeric codes and back, and gives each code a type. The
 * thousands digit of a code picks the table (1000 sysint, 2000 syslng, 3000 sysstr) and the
 * remainder is the index. getConstantCode, getConstantName and getConstantType all rely on that
 * layout.
 */
package unnamed;

public class ConstantLookup {
  private static String[] sysint =
    { "vbAbort", "vbAbortretryignore", "vbApplicationmodal", "vbArray",
      "vbBinarycompare", "vbCancel", "vbCurrency", "vbDataobject",
      "vbDate", "vbDecimal", "vbDefaultbutton1", "vbDefaultbutton2",
      "vbDefaultbutton3", "vbDefaultbutton4", "vbDouble", "vbEmpty",
      "vbError", "vbExclamation", "vbFirstfourdays", "vbFirstfullweek",
      "vbFirstjan1", "vbFriday", "vbGeneraldate", "vbIgnore",
      "vbInformation", "vbInteger", "vbLong", "vbLongDate", "vbLongTime",
      "vbMonday", "vbNull", "vbObject", "vbOk", "vbOkcancel",
      "vbOkonly", "vbQuestion", "vbRetry", "vbRetrycancel", "vbSaturday",
      "vbShortDate", "vbShortTime", "vbSingle", "vbString", "vbSunday",
      "vbSystemmodal", "vbTextcompare", "vbThursday", "vbTuesday",
      "vbUsesystem", "vbUsesystemdayofweek", "vbVariant", "vbWednesday",
      "vbYes", "vbYesno", "vbYesnocancel" };
  static String[] syslng = 
    { "vbBlack", "vbBlue", "vbBoolean", "vbByte", "vbCritical",
      "vbCyan", "vbGreen", "vbMagenta", "vbObjecterror", "vbRed",
      "vbWhite", "vbYellow" };
  static String[] sysstr =
    { "vbCr", "vbCrLf", "vbFormFeed", "vbNewLine", 
      "vbNullChar", "vbTab", "vbVerticalTab" };

  /**
   * Binary search on lowercased names, so each table must stay ordered by its lowercase names or
   * lookups miss; returns the index or -1.
   */
  private static int search(String name, String columnNames[]) {
    int i = 0, middle = 0, cmp;
    int min = 0, max = columnNames.length-1;

    name = name.toLowerCase();

    while (max >= min) {
      middle = (max + min)/2;
      cmp = name.compareTo(columnNames[middle].toLowerCase());
      if (cmp == 0) return middle;
      else if (cmp > 0) min = middle + 1;
      else if (cmp < 0) max = middle - 1;
    }

    i = -1;

    return i;
  }

  /**
   * Tables are tried in order, so a name found in more than one gets the lowest code. Example:
   * "VBCRLF" lowercases to "vbcrlf", found at index 1 of sysstr, giving 3001.
   */
  public static int getConstantCode(String name) {
    int i;

    if ((i = search(name, sysint)) != -1) return i + 1000;
    else if ((i = search(name, syslng)) != -1) return i + 2000;
    else if ((i = search(name, sysstr)) != -1) return i + 3000;

    return -1;
  }

  /**
   * getConstantName(3001) returns "vbCrLf" in its table spelling; codes below 1000 give null.
   */
  public static String getConstantName(int code) {
    int i;

    if (code >= 3000) {
      i = code - 3000;
      return sysstr[i];
    } else if (code >= 2000) {
      i = code - 2000;
      return syslng[i];
    } else if (code >= 1000) {
      i = code - 1000;
      return sysint[i];
    }

    return null;
  }

  /**
   * Codes below 1000, including -1 from a failed lookup, fall back to VARIANT_TYPE.
   */
  public static TypeDescriptor getConstantType(int code) {

    if (code >= 3000) {
      return VbTypes.STRING_TYPE;
    } else if (code >= 2000) {
      return VbTypes.INT_TYPE;
    } else if (code >= 1000) {
      return VbTypes.SHORT_TYPE;
    }

    return VbTypes.VARIANT_TYPE;
  }
}
