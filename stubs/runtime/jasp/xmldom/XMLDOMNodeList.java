// Part of the stand-in for the converter's runtime library: a list of XML DOM nodes
// (IXMLDOMNodeList: length, item, nextNode, For Each), with plain bodies.
package jasp.xmldom;

import java.util.Enumeration;

public class XMLDOMNodeList {
    public int getLength() { return 0; }
    public XMLDOMNode item(int index) { return null; }
    public XMLDOMNode getItem(int index) { return null; }
    public XMLDOMNode nextNode() { return null; }
    public void reset() {}
    public Enumeration elements() { return null; }
}
