/*
 * Assembles the Java source of one generated method from a VbVariable that describes it. Callers
 * add declarations to the preamble and statements to the body; buildSource then wraps them in the
 * signature, the parameter conversions and, for functions, a result variable.
 */
package unnamed;

public class MethodSourceWriter {
  public VbVariable method;

  StringBuffer preamble = null;
  StringBuffer body = null;
  public String annotation = null;

  public MethodSourceWriter(VbVariable method) {
    this.method = method;
    body = new StringBuffer();
    preamble = new StringBuffer();
  }

  public void appendBody(Object thing) {
    body.append(thing);
  }

  /**
   * Each preamble piece is indented eight spaces, while body text is kept exactly as given.
   */
  public void appendPreamble(Object thing) {
    preamble.append("    ").append("    ")
        .append(thing);
  }

  public Object buildSource() {
    VbVariable param = null;
    int size = -1;
    StringBuffer sb = new StringBuffer();
    if (annotation != null)
      sb.append(annotation);
    sb.append("    ");
    sb.append("public ").append(method.getTypeName()).append(" ");
    // Property accessors get a prefix: a getter for "Name" becomes getName, and a set or let
    // becomes setName.
    switch (method.index) {
      case VbScriptParser.getToken:
        sb.append("get").append(method.name);
        break;
      case VbScriptParser.setToken:
      case VbScriptParser.letToken:
        sb.append("set").append(method.name);
        break;
      default:
        sb.append(method.name);
    }
    size = method.children.size();
    sb.append("(");
    param = null;
    for (int i = 0; i < size; ++i) {
      param = (VbVariable) method.children.elementAt(i);
      param.generated = true;
      sb.append(param.getTypeName()).append(" ").append(param.name);
      if (param.array)
        {
        }
      if (i != size - 1)
        sb.append(", ");
    }
    sb.append(") throws Exception {\n");
    // local parameters that need it are rewrapped as variants
    for (int i = 0; i < size; ++i) {
      param = (VbVariable) method.children.elementAt(i);
      if (param.isObjectType()
          || param.isArray()
          || param.scope != 1)
        continue;
      if (param.type.isNullType()) {
        sb.append("    ").append("    ")
            .append(param.name);
        sb
            .append(" = new variant(")
            .append(param.name)
            .append(");\n");
      }
    }
    if (preamble != null)
      sb.append(preamble);

    // A function returns through a local named after itself, declared with its initializer before
    // the body and returned after it, so body code assigns the result to that name.
    if (method.kind == SymbolTable.kindFunction) {
      sb.append("    ").append("    ").append(
          method.getTypeName()).append(" ")
          .append(method.getInitializer());
    }
    sb.append(body);
    if (method.kind == SymbolTable.kindFunction)
      sb.append("    ").append("    ").append(
          "return ").append(method.name).append(";\n");
    sb.append("    ").append("}\n\n");
    return sb;
  }
}
