/*
 * Scans a script string with a single cursor, position, over the chars array, and offers readers
 * for words, quoted strings, numbers, paths and lines. Each reader returns a substring of the
 * source. Every reader starts at the current position, consumes what it recognizes and usually
 * steps back one character so that the next reader sees the terminator. nextChar returns '\0' at
 * the end without advancing, which is why readers check for '\0' before calling unread. reset
 * rebinds the lexer to a new script and restarts at position 0.
 */
package unnamed;

public class Lexer {
    public char[] chars;
    String source;
    public int position;
    int length;
    public int startLine, linesRead;
    public Lexer() {
    }
    public void reset(String script) {
        position = 0;
        linesRead = 0;
        char[] chars = script.toCharArray();
        this.chars = chars;
        this.source = script;
        length = chars.length;
    }
    public Lexer(String script) {
        position = 0;
        linesRead = 0;
        char[] chars = script.toCharArray();
        this.chars = chars;
        this.source = script;
        length = chars.length;
    }
    public char nextChar() {
        if (position >= length) {
            return '\0';
        }
        char ichar = chars[position];
        position++;
        return ichar;
    }
    /**
     * Valid only after a nextChar that advanced; after the '\0' end result it would move the
     * cursor back over a character that was never read.
     */
    public void unread() {
        position--;
    }
    public boolean isEnd() {
        if (position >= length) {
            return true;
        }
        return false;
    }
    public boolean isLetter(char ch) {
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))
            return true;
        return false;
    }
    public boolean isDigit(char ch) {
        if (ch >= '0' && ch <= '9')
            return true;
        return false;
    }
    public boolean isBlank(char ch) {
        if (ch == ' ' || ch == '\t')
            return true;
        return false;
    }
    public boolean isNewline(char ch) {
        if (ch == '\n' || ch == '\r')
            return true;
        return false;
    }
    public boolean isHexDigit(char ch) {
        if (isDigit(ch) || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F'))
            return true;
        return false;
    }
    public boolean isOctalDigit(char ch) {
        return ch >= '0' && ch <= '7';
    }
    /**
     * Returns null at the end, otherwise the text up to but excluding the newline, passed through
     * escapeString. With "\r\n" only the '\r' ends the line, so the next call returns an empty
     * string for the '\n'.
     */
    public String readLine() {
        char ch;
        int start = position;
        if (isEnd())
            return null;
        ch = nextChar();
        for (; ; ) {
            if (isNewline(ch) || isEnd())
                break;
            ch = nextChar();
        }
        if (isNewline(ch))
            return escapeString(source.substring(start, position - 1));
        else 
            return escapeString(source.substring(start));
    }
    /**
     * Turns '\n' into spaces, doubles each backslash and then puts a backslash before each double
     * quote, as in a Java string literal: a\b"c becomes a\\b\"c.
     */
    public static String escapeString(String s) {
        int i = -1;
        String result = "";
        s = s.replace('\n', ' ');
	for (int k=0; k<s.length(); k++) 
	    if (s.charAt(k) == '\\') {
		result += s.substring(i+1, k)+"\\\\";
		i = k;
	    }
	String t = (result == "")? s : result+s.substring(i+1);
	i = -1;
	result = "";
        int k = t.indexOf("\"");
	while (k != -1) {
	    result += t.substring(i+1, k)+"\\\"";
	    i = k;
	    k = t.indexOf("\"", k+1);
	}
	s = (result == "")? t : result+t.substring(i+1);
	return s;
    }
    /**
     * Returns the text read since start, a position the caller saved earlier.
     */
    public String substringFrom(int start) {
        return source.substring(start, position);
    }
    /**
     * Consumes only spaces and tabs; newlines are not skipped. The first non-blank character is
     * pushed back, except at the end, where nothing was consumed.
     */
    public void skipBlanks() {
        char ch;
        ch = nextChar();
        for (; ; ) {
            if (isBlank(ch) == false)
                break;
            ch = nextChar();
        }
        if (isBlank(ch) || ch == '\0')
            return;
        unread();
    }
    /**
     * Reads only the octal digits 0 to 7 after leading blanks. "  0755x" gives "0755" with the
     * cursor on 'x', while "89" gives an empty string because '8' stops the loop at once. A blank
     * terminator is consumed rather than pushed back and is trimmed off.
     */
    public String readInteger() {
        char ch;
        int start = 0;
        skipBlanks();
        start = position;
        ch = nextChar();
        for (; ; ) {
            if (isOctalDigit(ch) == false)
                break;
            ch = nextChar();
        }
        if (isBlank(ch) || ch == '\0')
            return source.substring(start, position).trim();
        unread();
        return source.substring(start, position).trim();
    }
    /**
     * Uses the same scheme for hex digits, so "1aF;" gives "1aF" and leaves ';' to be read next.
     */
    public String readHex() {
        char ch;
        int start = 0;
        skipBlanks();
        start = position;
        ch = nextChar();

        for (; ; ) {
            if (isHexDigit(ch) == false)
                break;
            ch = nextChar();
        }
        if (isBlank(ch) || ch == '\0')
            return source.substring(start, position).trim();
        unread();
        return source.substring(start, position).trim();
    }
    /**
     * A first character that is neither a digit nor '.' is consumed and returned alone. After 'e'
     * or 'E' the next character is read inside the loop, so a sign is accepted there: "1.5e-3 " is
     * read as 1 . 5 e - 3 and stops at the blank, giving "1.5e-3".
     */
    public String readNumber() {
        char ch;
        int start = 0;
        skipBlanks();
        start = position;
        ch = nextChar();
        if (isDigit(ch) == false && ch != '.')
            return new Character(ch).toString();
        for (; ; ) {
            if (ch != '.' && isDigit(ch) == false && ch != 'E' && ch != 'e')
                break;
            // When the exponent marker is followed by anything else, that character is pushed
            // back, so the loop reads it again and ends; "1ex" gives "1e".
            if (ch == 'e' || ch == 'E') {
                ch = nextChar();
                if (ch != '+' && ch != '-' && !isDigit(ch)) {
                    System.out.println("Invalid Number ");
                    if (ch != '\0')
                        unread();
                }
            }
            ch = nextChar();
        }
        if (isBlank(ch) || ch == '\0')
            return source.substring(start, position).trim();
        unread();
        return source.substring(start, position).trim();
    }
    /**
     * Returns one of four things: an identifier (a letter or underscore, then letters, digits and
     * underscores), a double-quoted string with its quotes, a single other character, or null at
     * the end.
     */
    public String readWord() {
        char ch;
        int start = 0;
        skipBlanks();
        start = position;
        ch = nextChar();
        if (isLetter(ch) || ch == '_') {
            for (; ; ) {
                if (isLetter(ch) || isDigit(ch) || ch == '_') {

                    ch = nextChar();
                    continue;
                }
                break;
            }
            if (isBlank(ch) || ch == '\0')
                return source.substring(start, position).trim();
            unread();
            return source.substring(start, position).trim();
        }
        if (ch!='"')
            if (ch == '\0')
                return null;
            else
                return new Character(ch).toString();
        // Read in to the quotes
        ch = nextChar();
        // Inside quotes a doubled "" counts as part of the string and scanning continues. A
        // newline or the end stops an unterminated string, and that last character is pushed back.
        for (; ; ) {
            if (ch == '"' || isEnd() || isNewline(ch)) {
                if (ch == '"') {
                    if ((ch = nextChar()) == '"') {
                        ch = nextChar(); // Get next character
                        continue; // skip over quote
                    }
                    if (ch != '\0')
                        unread();
                }
                else {
                    unread();
                }
                break;
            }
            ch = nextChar();
        }
        return source.substring(start, position).trim();
    }

    /**
     * Unlike readLine, this skips no blanks and does no escaping, and the returned text includes
     * the newline that ended it.
     */
    public String readToLineEnd() {
        char ch;
        int start = position;
        ch = nextChar();
        for (; ; ) {
            if (isNewline(ch) || isEnd())
                break;
            ch = nextChar();
        }
        return source.substring(start, position);
    }
    public String getSourceName() {
        return null;
    }

    /**
     * A quoted path is returned with both of its quotes. An unquoted path takes letters, digits,
     * '.', '\' and '/'; the character that stops it is left out of the result but stays consumed,
     * so "a/b.txt;" returns "a/b.txt" with the cursor after ';'.
     */
    public String readPath() {
        char ch;
        int start = 0;
        skipBlanks();
        start = position;
        ch = nextChar();
        // Read in quoted string
        if (ch == '"') {
            ch = nextChar();
            for (; ; ) {
                if (ch == '"' || isEnd() || isNewline(ch)) 
                    break;
               
                ch = nextChar();
            }
            return source.substring(start, position).trim();
        }
        for (; ; ) {
            if (isLetter(ch) || isDigit(ch) || ch == '.' || ch == '\\' || ch == '/') {
                ch = nextChar();
                continue;
            }
            break;
        }
        if (ch == '\0')
            return source.substring(start, position);
        else
            return source.substring(start, position - 1);
    }

    public int getLineNumber() {
        return 0;
    }
}
