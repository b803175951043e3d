/*
 * Holds one piece of parsed page text with its kind, flag, source line and names. The two-argument
 * constructor first escapes "%>" when kind is 3, then passes the value through AspPageConverter
 * unless ObjectRegistry.servletMode is set.
 */
package unnamed;

public class JspText {
    public int kind; 
    public String text;
    public boolean flag;
    public String value;
    public int line;
    public String includeName = null;
    public String sourceName = null;
    public void setFlag(boolean v) { flag =v; }
    public void setText(String s) { text = s; }
    public JspText() {
    }
    // Replaces every %> with % >
    private static String escapeJspClose(String s) {
	try {
            int i = s.indexOf("%>");
            if (i == -1) 
                return s;   
            String result = "";
            int index = 0;
            // Example: "a%>b" appends "a" and "% >" and sets index to 3, then the tail "b" is
            // added, giving "a% >b". A trailing "%>" leaves index equal to the length, so nothing
            // more is appended.
            while (i != -1) {
                result += s.substring(index, i);
                result += "% >";
                index = i+2;
                i = s.indexOf("%>", index);
            }
            if (index > 0 && index < s.length()) {
                result += s.substring(index);
            }
            return result;
	}
	catch (Exception ex) {
            return s;  
	}
    }
    public JspText(int kind,String val) {
        this.kind = kind;
        if (kind == 3)
	    val = escapeJspClose(val);
        if (!ObjectRegistry.servletMode)
            this.value = AspPageConverter.convertAspToJsp(val);
        else 
            this.value = val;
    }
}
