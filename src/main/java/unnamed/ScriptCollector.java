package unnamed;

import java.util.Vector;

/**
* Collects script statements, expressions and raw HTML fragments
* as Diagnostic entries for a source view.
*/

public class ScriptCollector  {

   private Lexer lexer = null;
   private ProjectView source = null;
   private boolean collected = false;
   /**
    * Created on the first add and null until then, so getEntries can return null and emitAll then
    * logs nothing.
    */
   private Vector entries = null;


   /**
   * Construct a collector for the given source view.
   *
   * @param code source view whose name is recorded with collected statements
   */
   public ScriptCollector(ProjectView  code) {
      super();
      source = code;
      collected = false;
      return;
   }

   /**
   * Set whether code has been collected.
   */
   public void setDirty(boolean value) {
      collected = value;
      return;
   }

   public boolean getDirty() {
      return collected;
   }

   /**
   * Add a new line of code to the entries collection
   *
   * @param stmt statement to add as code
   */
   public void addStatement(String stmt) {

      // Statements, coded lines and expressions set the dirty flag; addRaw does not, so raw HTML
      // alone leaves getDirty false.
      collected = true;
      if (entries == null) {
         entries = new Vector();
      }
      int flags = 0;
      if (lexer != null) {
         // Without a lexer the entry is recorded with flags 0.
         flags = lexer.getFlags();
      }
      entries.addElement(new Diagnostic(stmt, source.getName(), flags, true));
      return;
   }

   /**
   * Add raw html to the html collection
   *
   * @param htm Raw html to add to the collection
   */
   public void addRaw(String htm) {
      if (entries == null) {
         entries = new Vector();
      }
      int flags = 0;
      // Without a lexer the entry is recorded with flags 0 and the source view's name.
      String name = source.getName();
      if (lexer != null) {
         flags = lexer.getFlags();
         name = lexer.peekRaw();
      }

      entries.addElement(new Diagnostic(htm, name, flags, false));
      return;
   }

   /**
   * Add a line of code to the code collection
   *
   * @param code code to add to the collection
   */
   public void addMessage(String code, int line) {

      collected = true;
      if (entries == null) {
         entries = new Vector();
      }
      // Carries the caller's line number where the other add methods pass lexer flags.
      entries.addElement(new Diagnostic(code,source.getName(),line,true));

      return;
   }

   /**
   * Add an expression to the code collection
   *
   * @param expression buffer with the java expression
   */
   public void addExpression(String expression) {

      collected = true;
      if (entries == null) {
         entries = new Vector();
      }
      int flags = 0;
      String name = source.getName();
      if (lexer != null) {
         flags = lexer.getFlags();
         name = lexer.peekRaw();
      }

      entries.addElement(new Diagnostic(expression, name, flags, true));
      return;
   }

   /**
   * Log all of the collected entries.
   */
   public void emitAll() {

      Diagnostic msg = null;

      if (entries != null ) {
         for (int j = 0; j < entries.size(); j++) {
            msg = (Diagnostic)entries.elementAt(j);
            ObjectRegistry.logMessage(msg.format());
         }
      }

      return;
   }

   /**
   * Provide access to the collected entries
   *
   * @return internal vector with all of the collected entries
   */
   public Vector getEntries() {
      // Returns the live vector, not a copy, so changes made through it show up in emitAll.
      return entries;
   }

   /**
   * Set the lexer whose flags and raw text are recorded
   * with collected entries.
   *
   * @param scanner lexer used for collected entries
   */
   public void setContext(Lexer scanner) {
      lexer = scanner;
      return;
   }
}
