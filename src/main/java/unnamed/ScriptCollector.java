package unnamed;

import java.util.Vector;

/**
* Collects the errors and warnings of a source view
* as Diagnostic entries.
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
   * @param code source view whose name is recorded with collected entries
   */
   public ScriptCollector(ProjectView  code) {
      super();
      source = code;
      collected = false;
      return;
   }

   /**
   * Set whether an error has been collected.
   */
   public void setDirty(boolean value) {
      collected = value;
      return;
   }

   public boolean getDirty() {
      return collected;
   }

   /**
   * Add an error of the page, at the lexer's line
   *
   * @param message the error's text
   */
   public void addPageError(String message) {

      // Errors set the dirty flag; addWarning does not, so warnings alone leave getDirty false.
      collected = true;
      if (entries == null) {
         entries = new Vector();
      }
      int line = 0;
      if (lexer != null) {
         // Without a lexer the entry is recorded with line 0.
         line = lexer.getLineNumber();
      }
      entries.addElement(new Diagnostic(message, source.getName(), line, true));
      return;
   }

   /**
   * Add a warning, at the lexer's source and line
   *
   * @param message the warning's text
   */
   public void addWarning(String message) {
      if (entries == null) {
         entries = new Vector();
      }
      int line = 0;
      // Without a lexer the entry is recorded with line 0 and the source view's name.
      String name = source.getName();
      if (lexer != null) {
         line = lexer.getLineNumber();
         name = lexer.getSourceName();
      }

      entries.addElement(new Diagnostic(message, name, line, false));
      return;
   }

   /**
   * Add an error of the page at the given line
   *
   * @param message the error's text
   */
   public void addErrorAtLine(String message, int line) {

      collected = true;
      if (entries == null) {
         entries = new Vector();
      }
      // Carries the caller's line number where the other add methods take the lexer's.
      entries.addElement(new Diagnostic(message,source.getName(),line,true));

      return;
   }

   /**
   * Add an error, at the lexer's source and line
   *
   * @param message the error's text
   */
   public void addError(String message) {

      collected = true;
      if (entries == null) {
         entries = new Vector();
      }
      int line = 0;
      String name = source.getName();
      if (lexer != null) {
         line = lexer.getLineNumber();
         name = lexer.getSourceName();
      }

      entries.addElement(new Diagnostic(message, name, line, true));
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
   * Set the lexer whose line and source name are recorded
   * with collected entries.
   *
   * @param scanner lexer used for collected entries
   */
   public void setLexer(Lexer scanner) {
      lexer = scanner;
      return;
   }
}
