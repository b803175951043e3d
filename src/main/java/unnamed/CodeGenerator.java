/*
 * Drives five passes of a script converter over the same blocks, and serves as the callback those
 * generators use for symbols, indentation, errors and imports. Each run*Pass method resets the
 * shared symbol table and records its pass number in mode. It then hands the blocks, together with
 * this object, to a new generator. Errors reach the page result only during the writing pass.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

public class CodeGenerator implements ConversionCallback
{

  public SymbolTable  symbolTable;
  public AspPageGenerator  pageGenerator;
  private VbScriptParser  writingParser = null;
  public String indent = "    ";

  public final String  indentUnit   = "    ";
  public Stack   stack;
  public ExpressionStack   expressionStack;
  public AspFileConverter   page;
  // which of the generators (0-4) was started last
  public int mode = 0;
  public int getMode() { return mode; }

  public CodeGenerator(AspFileConverter aDocument)
  {
    symbolTable = new SymbolTable();
    symbolTable.setContext(aDocument);
    symbolTable.setIgnoreCase(false);

    stack = new Stack();
    page = aDocument;
    pageGenerator = page.getPageGenerator();

    // Servlet mode starts the indent at two units instead of one.
    if (ObjectRegistry.servletMode) indent = "        ";
  }

  public void runDeclarationPass(Vector blocks)
  {
    symbolTable.reset();
    mode = 0;

    // The generator is not kept; only runWritingPass stores its parser. Modes 0 and 1 leave
    // expressionStack as an earlier call set it.
    new ScriptGenerator(blocks, this);
  }

  public void runImplicitDeclarationPass(Vector blocks)
  {
    symbolTable.reset();
    mode = 1;

    new FormGenerator(blocks, this);
  }

  public void runTypeInferencePass(Vector blocks)
  {
    symbolTable.reset();
    mode = 2;
    expressionStack = new ExpressionStack();

    new ClassGenerator(blocks, this);
  }

  public void runTypeRecheckPass(Vector blocks)
  {
    symbolTable.reset();
    mode = 3;
    expressionStack = new ExpressionStack();

    new InterfaceGenerator(blocks, this);
  }

  public void runWritingPass(Vector blocks)
  {
    symbolTable.reset();
    mode = 4;
    expressionStack = new ExpressionStack();

    writingParser = new VbScriptParser(blocks, this);
  }

  /**
   * Adds one indent unit, which decreaseIndent takes away again.
   */
  public void increaseIndent()
  {
    indent += indentUnit;
  }

  public void decreaseIndent()
  {
    // Removes one unit from the front; each call needs an earlier increaseIndent, since an indent
    // shorter than four spaces makes substring throw.
    indent = indent.substring(indentUnit.length());
  }

  private String savedIndent = null;

  /**
   * Only one value is saved, so a second pushIndent before popIndent loses the first saved indent.
   */
  public void pushIndent()
  {
    savedIndent = indent;
    indent = indentUnit;
  }

  public void popIndent()
  {
    indent = savedIndent;
  }

  public void addError(String s)
  {
    // The earlier passes parse the same script, so only the pass that writes the page reports.
    if (mode == 4)
      page.getResult().addError(s);
  }

  /**
   * Output text goes through addError, so like errors it is recorded only in mode 4.
   */
  public void write(String s)
  {
    addError(s);
  }

  public boolean hasErrors()
  {
    return page.getResult().getDirty();
  }

  public SymbolTable getSymbolTable()
  {
    return symbolTable;
  }

  public ExpressionStack getExpressionStack()
  {
    return expressionStack;
  }

  public void addComObject(String s)
  {
    ObjectRegistry.addComObject(s);
  }
  public String getTypeName(VbVariable var) {
    return var.name;
  }
  /**
   * For a variable named Foo this yields "new Foo".
   */
  public String newExpression(VbVariable var) {
    StringBuffer buf = new StringBuffer(0x20);

    buf.append("new");
    buf.append(' ');
    buf.append(var.name);

    return buf.toString();
  }
  public void addImportFor(String line) {
    page.addImportFor(line);
  }
}
