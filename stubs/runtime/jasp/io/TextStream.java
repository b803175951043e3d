// Part of the stand-in for the converter's runtime library: Scripting.TextStream (its members,
// with plain bodies).
package jasp.io;

public class TextStream {
    public boolean getAtEndOfStream() { return false; }
    public boolean getAtEndOfLine() { return false; }
    public int getLine() { return 0; }
    public int getColumn() { return 0; }

    public String Read(int characters) { return ""; }
    public String ReadAll() { return ""; }
    public String ReadLine() { return ""; }
    public void Skip(int characters) {}
    public void SkipLine() {}
    public void Write(String text) {}
    public void WriteLine() {}
    public void WriteLine(String text) {}
    public void WriteBlankLines(int lines) {}
    public void Close() {}
}
