// Part of the stand-in for the converter's runtime library: the attributes of an XML DOM node
// (IXMLDOMNamedNodeMap: length, item, getNamedItem, For Each), with plain bodies.
package jasp.xmldom;

import java.util.Enumeration;

public class XMLDOMNamedNodeMap {
    public int getLength() { return 0; }
    public XMLDOMNode item(int index) { return null; }
    public XMLDOMNode getItem(int index) { return null; }
    public XMLDOMNode getNamedItem(String name) { return null; }
    public XMLDOMNode removeNamedItem(String name) { return null; }
    public XMLDOMNode setNamedItem(XMLDOMNode node) { return null; }
    public Enumeration elements() { return null; }
}
