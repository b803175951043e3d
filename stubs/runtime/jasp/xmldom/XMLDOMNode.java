// Part of the stand-in for the converter's runtime library: a node of an XML DOM document
// (IXMLDOMNode and the element members), with plain bodies; node values are variants.
package jasp.xmldom;

import jasp.vbs.variant;

public class XMLDOMNode {
    public String getNodeName() { return ""; }
    public variant getNodeValue() { return null; }
    public void setNodeValue(variant value) {}
    public int getNodeType() { return 0; }
    public String getNodeTypeString() { return ""; }
    public String getTagName() { return ""; }
    public String getBaseName() { return ""; }
    public String getText() { return ""; }
    public void setText(String text) {}
    public String getXml() { return ""; }
    public variant getNodeTypedValue() { return null; }
    public void setNodeTypedValue(variant value) {}
    public variant getDataType() { return null; }
    public void setDataType(String type) {}
    /**
     * Null in this stub; in MSXML an element always has an attributes map, possibly empty.
     */
    public XMLDOMNamedNodeMap getAttributes() { return null; }
    /**
     * Null here; MSXML returns a node list, empty for a node without children.
     */
    public XMLDOMNodeList getChildNodes() { return null; }
    public XMLDOMNode getFirstChild() { return null; }
    public XMLDOMNode getLastChild() { return null; }
    public XMLDOMNode getParentNode() { return null; }
    public XMLDOMNode getNextSibling() { return null; }
    public XMLDOMNode getPreviousSibling() { return null; }
    public DOMDocument getOwnerDocument() { return null; }

    public variant getAttribute(String name) { return null; }
    public void setAttribute(String name, variant value) {}
    public void removeAttribute(String name) {}
    public boolean hasChildNodes() { return false; }
    public XMLDOMNode appendChild(XMLDOMNode child) { return null; }
    public XMLDOMNode insertBefore(XMLDOMNode child, Object reference) { return null; }
    public XMLDOMNode removeChild(XMLDOMNode child) { return null; }
    public XMLDOMNode replaceChild(XMLDOMNode child, XMLDOMNode old) { return null; }
    public XMLDOMNode cloneNode(boolean deep) { return null; }
    public XMLDOMNodeList selectNodes(String query) { return null; }
    public XMLDOMNode selectSingleNode(String query) { return null; }
    public XMLDOMNodeList getElementsByTagName(String name) { return null; }
    public String transformNode(XMLDOMNode stylesheet) { return ""; }
}
