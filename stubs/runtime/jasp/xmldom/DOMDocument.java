// Part of the stand-in for the converter's runtime library: Msxml2.DOMDocument/MSXML.DOMDocument/Microsoft.FreeThreadedDOMDocument/Microsoft.XMLDOM (class only).
package jasp.xmldom;

public class DOMDocument {}
