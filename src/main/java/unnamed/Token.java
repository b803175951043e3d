/*
 * Carries a piece of generated text in a StringBuffer, together with a TypeDescriptor, an optional
 * VbVariable and left and right child tokens. The numeric value is parsed from the text only when
 * it is asked for. setTypeCode replaces the text with the operand text that VbCastGenerator
 * produces for a new type code.
 */
package unnamed;

public class Token {
    TypeDescriptor type;
    public VbVariable variable;
    public boolean constant;
    double numericValue = 0;
    StringBuffer text;
    Token left, right;
    boolean newObject = false;
    public boolean isNewObject() {
        return newObject;
    }
    private Token() {
        text = new StringBuffer();
        newObject = false;
    }
    public Token(Object object) {
        this();
        text.append(object);
    }
    public Token(Object object, TypeDescriptor type) {
        this(object);
        this.type = type;
    }
    public Object getBuffer() {
        return text;
    }
    public Token getLeft() {
        return left;
    }
    public Token getRight() {
        return right;
    }
    /**
     * Text that starts with a quote loses its first and last characters, so the text "12" with its
     * quotes yields 12.
     */
    public String getString() {
        String s = text.toString();
        if (s.startsWith("\""))
            s = s.substring(1,s.length()-1);
        return s;
    }
    /**
     * numericValue doubles as a cache, and 0 counts as not yet parsed, so a zero value is parsed
     * again on each call. Boolean tokens return the stored value without parsing. Text that cannot
     * be parsed prints a stack trace and gives 0.
     */
    public double getNumber() {
        if (numericValue != 0 || getTypeCode() == VbTypes.VT_BOOLEAN)
            return numericValue;
        try {
            String s = getString();
            numericValue = (new Double(s)).doubleValue();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            numericValue = 0;
        }
        return numericValue;
    }
    /**
     * A token without a type reports code 0.
     */
    public int getTypeCode() {
        if (type == null)
            return 0;
        return type.typeCode;
    }
    public TypeDescriptor getType() {
        return type;
    }
    public VbVariable getVariable() {
        return variable;
    }
    public void clear() {
        left = right = null;
        text = null;
    }
    public void setLeft(Token v) {
        left = v;
    }
    public void append(Object s, TypeDescriptor td) {
        text.append(s);
        type = td;
    }
    /**
     * The text is rebuilt from VbCastGenerator.operandText before the type changes. The variable
     * link is dropped because the text is no longer that variable's plain reference.
     */
    public void setTypeCode(int code) {
        String s = VbCastGenerator.operandText(this, code);
        text = new StringBuffer();
        text.append(s);
        type = new TypeDescriptor(code);
        variable = null;
    }
}
