// Part of the stand-in for the converter's runtime library: the parse error of an XML DOM
// document (IXMLDOMParseError), with plain bodies.
package jasp.xmldom;

public class XMLDOMParseError {
    public int getErrorCode() { return 0; }
    public String getReason() { return ""; }
    public String getSrcText() { return ""; }
    public String getUrl() { return ""; }
    public int getLine() { return 0; }
    public int getLinepos() { return 0; }
    public int getFilepos() { return 0; }
}
