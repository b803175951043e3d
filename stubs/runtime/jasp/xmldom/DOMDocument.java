// Part of the stand-in for the converter's runtime library: Msxml2.DOMDocument /
// MSXML.DOMDocument / Microsoft.FreeThreadedDOMDocument / Microsoft.XMLDOM (its members, with
// plain bodies; node values are variants).
package jasp.xmldom;

import jasp.vbs.variant;

public class DOMDocument {
    public boolean getAsync() { return false; }
    public void setAsync(boolean async) {}
    public boolean getValidateOnParse() { return false; }
    public void setValidateOnParse(boolean validate) {}
    public boolean getPreserveWhiteSpace() { return false; }
    public void setPreserveWhiteSpace(boolean preserve) {}
    public boolean getResolveExternals() { return false; }
    public void setResolveExternals(boolean resolve) {}
    public String getXml() { return ""; }
    public String getText() { return ""; }
    public int getReadyState() { return 0; }
    public String getUrl() { return ""; }
    public XMLDOMNode getDocumentElement() { return null; }
    public void setDocumentElement(XMLDOMNode element) {}
    public XMLDOMNodeList getChildNodes() { return null; }
    public XMLDOMNode getFirstChild() { return null; }
    /**
     * Null in this stub; MSXML always gives a parseError object.
     */
    public XMLDOMParseError getParseError() { return null; }

    /**
     * Always false here, whereas MSXML returns true when the source loads and parses.
     */
    public boolean load(Object source) { return false; }
    public boolean loadXML(String xml) { return false; }
    public void save(Object destination) {}
    /**
     * Null here; MSXML returns a list, empty when nothing matches.
     */
    public XMLDOMNodeList selectNodes(String query) { return null; }
    public XMLDOMNode selectSingleNode(String query) { return null; }
    public XMLDOMNodeList getElementsByTagName(String name) { return null; }
    public XMLDOMNode createElement(String name) { return null; }
    public XMLDOMNode createTextNode(String text) { return null; }
    public XMLDOMNode createAttribute(String name) { return null; }
    public XMLDOMNode createCDATASection(String data) { return null; }
    public XMLDOMNode createComment(String data) { return null; }
    public XMLDOMNode createProcessingInstruction(String target, String data) { return null; }
    public XMLDOMNode appendChild(XMLDOMNode child) { return null; }
    public XMLDOMNode removeChild(XMLDOMNode child) { return null; }
    public String transformNode(XMLDOMNode stylesheet) { return ""; }
    public void setProperty(String name, variant value) {}
    public variant getProperty(String name) { return null; }
}
