package unnamed;

/**
 * An error or warning found in a source file.
 */
public class Diagnostic {

    public int line;

    public String message;

    public boolean isError;

    public String fileName;

    public Diagnostic(String pMessage, String pFileName, int pLine, boolean pIsError) {
        line = 0;
        message = null;
        isError = false;
        fileName = null;
        line = pLine;
        message = pMessage;
        isError = pIsError;
        fileName = pFileName;
    }

    /**
     * Formats the entry as a single report line.
     */
    public String format() {
        String s = new String();
        if (isError) {
            s = s + "Error: ";
        } else {
            s = s + "Wraning: ";
        }
        s = s + fileName + " ";
        // With isError set, file "a.asp", line 12 and message "x", this gives "Error: a.asp , line
        // 12: x".
        return s + new StringBuffer().append(", line ").append(line).append(": ").append(message).toString();
    }
}
