// Part of the stand-in for the converter's runtime library (jasp.*): the VBScript constants,
// spelled and typed as the converter's ConstantLookup tables give them.
package jasp.vbs;

/**
 * Holds the VBScript constants as static finals grouped by Java type: short, int (which holds
 * every value too big for a short, such as the colours and vbObjecterror) and String for line
 * breaks and control characters.
 */
public class vbconst {
    public static final short vbAbort = 3, vbAbortretryignore = 2, vbApplicationmodal = 0, vbArray = 8192,
        vbBinarycompare = 0, vbCancel = 2, vbCurrency = 6, vbDataobject = 13, vbDate = 7, vbDecimal = 14,
        vbDefaultbutton1 = 0, vbDefaultbutton2 = 256, vbDefaultbutton3 = 512, vbDefaultbutton4 = 768,
        vbDouble = 5, vbEmpty = 0, vbError = 10, vbExclamation = 48, vbFirstfourdays = 2,
        vbFirstfullweek = 3, vbFirstjan1 = 1, vbFriday = 6, vbGeneraldate = 0, vbIgnore = 5,
        vbInformation = 64, vbInteger = 2, vbLong = 3, vbLongDate = 1, vbLongTime = 3, vbMonday = 2,
        vbNull = 1, vbObject = 9, vbOk = 1, vbOkcancel = 1, vbOkonly = 0, vbQuestion = 32, vbRetry = 4,
        vbRetrycancel = 5, vbSaturday = 7, vbShortDate = 2, vbShortTime = 4, vbSingle = 4, vbString = 8,
        vbSunday = 1, vbSystemmodal = 4096, vbTextcompare = 1, vbThursday = 5, vbTuesday = 3,
        vbUsesystem = 0, vbUsesystemdayofweek = 0, vbVariant = 12, vbWednesday = 4, vbYes = 6, vbYesno = 4,
        vbYesnocancel = 3;
    public static final int vbBlack = 0, vbBlue = 16711680, vbBoolean = 11, vbByte = 17, vbCritical = 16,
        vbCyan = 16776960, vbGreen = 65280, vbMagenta = 16711935, vbObjecterror = -2147221504, vbRed = 255,
        vbWhite = 16777215, vbYellow = 65535;
    public static final String vbCr = "\r", vbCrLf = "\r\n", vbFormFeed = "\f", vbNewLine = "\r\n",
        vbNullChar = "\0", vbTab = "\t", vbVerticalTab = "\013";
}
