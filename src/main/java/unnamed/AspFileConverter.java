/*
 * Converts one ASP page or global.asa file into a JSP page. A load method reads the file into
 * lines and has AspPageParser split them into items. classifyItems then sorts the items into page,
 * application-scope and other lists, choosing the script engine from the language directive and
 * the content type from the codepage directive or a meta tag. runAllPasses sends each list through
 * declaration, implicit-declaration, type-inference and recheck passes on scriptEngine or
 * altScriptEngine, each inside an ObjectRegistry context, and convert writes the page through
 * AspPageGenerator. Converters for included files form a tree through children and parent, and the
 * resolving flag marks a node while a recursive walk is in progress, so that loops are skipped.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AspFileConverter implements ProjectView {

  /**
   * Main engine for page and application-scope items; classifyItems builds a CodeGenerator here
   * only when the page language is VBScript.
   */
  public ConversionCallback scriptEngine;
  /**
   * Engine for the remaining items; runDeclarationPass creates one when the page language is not
   * VBScript, and every pass skips otherItems while this stays null.
   */
  public ConversionCallback altScriptEngine;
  /**
   * Set for nested loads: it keeps loadFile from registering a unit and lets findSymbol and
   * resolveVariable fall back to the parent's symbol table.
   */
  public boolean parentLookup = false;
  /**
   * True while this node is inside a recursive walk of its children; walks skip nodes with it set,
   * which ends loops through mutually included files.
   */
  public boolean resolving = false;

  public Vector exports = null;
  /**
   * 10 for VBScript, 11 otherwise; an item whose kind is 100 plus this value goes to
   * appScopeItems.
   */
  private int engineType = 1;
  /**
   * Included files as SourceFile entries, created on the first addChild.
   */
  public Vector children = null;
  public AspFileConverter parent = null;
  public Vector pending;
  /**
   * Server objects added by addServerObject, searched before anything else by findSymbol.
   */
  public Vector sharedVariables;
  /**
   * Page directives; classifyItems reads the "language" and "codepage" keys.
   */
  public Hashtable directives;
  public int lineCount = 0;
  public static final int APPLICATION_SCOPE = 100;
  public static final int SESSION_SCOPE = 101;
  public static final int PAGE_SCOPE = 102;
  public Vector blocks;
  private Vector parsedItems;
  String defaultText = null;
  public String fileName = null;
  public String directory = null;
  private Vector appScopeItems;
  private Vector pageItems;
  private Vector otherItems = new Vector(5);
  public AspPageGenerator pageGenerator;
  private ScriptCollector reporter = null;
  private Vector messages = null;
  public String inputPath = null;
  private String outputPath = null;
  public boolean variablesDeclared = false;
  private Vector imports = null;

  /**
   * The generator and the reporter both get this converter, and the default imports are seeded so
   * that addImportFor can add to them.
   */
  public AspFileConverter() {
    pageGenerator = new AspPageGenerator(this);
    pageGenerator.setProjectView(this);
    appScopeItems = new Vector();
    pageItems = new Vector();
    reporter = new ScriptCollector(this);
    initDefaultImports();
  }

  /**
   * Lists are emptied and then dropped, so any later call that touches pageGenerator, pageItems or
   * appScopeItems throws NullPointerException. otherItems is emptied but kept.
   */
  public void release() {
    if (pageGenerator != null)
      pageGenerator.reset();
    appScopeItems.removeAllElements();
    pageItems.removeAllElements();
    otherItems.removeAllElements();
    if (parsedItems != null)
      parsedItems.removeAllElements();
    pageGenerator = null;
    parsedItems = null;
    appScopeItems = null;
    pageItems = null;
  }

  public Vector getPageItems() {
    return pageItems;
  }

  /**
   * Adding a file that is already present is ignored.
   */
  public void addChild(SourceFile file) {
    if (children == null)
      children = new Vector();
    if (!children.contains(file))
      children.addElement(file);
  }

  /**
   * Keeps the name up to the first ".asp", or failing that the first ".asa", matched without
   * regard to case, and appends ".jsp". For example, "Home.ASP" becomes "Home.jsp" and
   * "global.asa" becomes "global.jsp", while a name with neither is written unchanged. The page is
   * then written with sharedVariables.
   */
  public void renameToJsp(boolean renameOnly) {
    int asp = fileName.toLowerCase().indexOf(".asp");
    if (asp == -1)
      asp = fileName.toLowerCase().indexOf(".asa");
    String fn = fileName;
    if (asp != -1)
      fn = fn.substring(0, asp) + ".jsp";
    pageGenerator.setFileName(fn);
    pageGenerator.writeJspPage(sharedVariables);

  }

  /**
   * Maps a numeric code page to a content-type value already wrapped in double quotes for the page
   * generator; for example, "65001" gives text/html; charset=utf-8 in quotes. Text that does not
   * parse as a base-10 integer keeps the default 1252 and yields iso-8859-1, while a number
   * missing from the table gives null.
   */
  private String getContentTypeForCodepage(String codepage) {
    int cp = 1252;
    codepage = codepage.toLowerCase();
    try {
      cp = Integer.parseInt(codepage, 10);
    } catch (Exception e) {
    }

    switch (cp) {
    case 936:
      return "\"text/html; charset=gb2312\"";
    case 950:
      return "\"text/html; charset=big5\"";
    case 932:
      return "\"text/html; charset=shift_jis\"";
    case 949:
      return "\"text/html; charset=ks_c_5601\"";
    case 1250:
      return "\"text/html; charset=windows-1250\"";
    case 1251:
      return "\"text/html; charset=windows-1251\"";
    case 1252:
      return "\"text/html; charset=iso-8859-1\"";
    case 1253:
      return "\"text/html; charset=windows-1253\"";
    case 1254:
      return "\"text/html; charset=windows-1254\"";
    case 1255:
      return "\"text/html; charset=windows-1255\"";
    case 1256:
      return "\"text/html; charset=windows-1256\"";
    case 1257:
      return "\"text/html; charset=windows-1257\"";
    case 1258:
      return "\"text/html; charset=windows-1258\"";
    case 874:
      return "\"text/html; charset=windows-874\"";
    case 720:
      return "\"text/html; charset=dos-720\"";
    case 862:
      return "\"text/html; charset=dos-862\"";
    case 50225:
      return "\"text/html; charset=ISO-2022-KR\"";
    case 28592:
      return "\"text/html; charset=iso-8859-2\"";
    case 28594:
      return "\"text/html; charset=iso-8859-4\"";
    case 28595:
      return "\"text/html; charset=iso-8859-5\"";
    case 28597:
      return "\"text/html; charset=iso-8859-7\"";
    case 28599:
      return "\"text/html; charset=iso-8859-9\"";
    case 50220:
      return "\"text/html; charset=iso-2022-jp\"";
    case 51932:
      return "\"text/html; charset=x-euc-jp\"";
    case 20866:
      return "\"text/html; charset=koi8-r\"";
    case 65000:
      return "\"text/html; charset=unicode-1-1-utf-7\"";
    case 65001:
      return "\"text/html; charset=utf-8\"";
    case 20105:
      return "\"text/html; charset=us-ascii\"";
    case 52936:
      return "\"text/html; charset=HZ-GB-2312\"";
    default:
      return null;
    }
  }

  /**
   * Finds the charset content of an http-equiv Content-Type meta tag. The whole text is
   * lowercased, so the result is lowercase. Text whose trimmed form opens with an HTML comment is
   * not searched. A tag with no closing '>' or any exception yields null.
   */
  private String findMetaCharset(String html) {
    int pos;
    try {
      String trimmed = html.trim();
      if (trimmed.startsWith("<!--"))
        return null;
      String lowerHtml = html.toLowerCase();
      pos = lowerHtml.indexOf("<meta ");
      while (pos != -1) {
        int sp = lowerHtml.indexOf(">", pos);
        if (sp == -1)
          return null;
        // Skips the five characters of "<meta", so a tag written as "<meta http-equiv=..." leaves
        // text starting with "http-equiv" after the trim.
        String tag = lowerHtml.substring(pos + 5, sp).trim();
        if (!tag.startsWith("http-equiv")) {
          pos = lowerHtml.indexOf("<meta ", sp + 1);
          continue;
        }
        // Drops the ten characters of "http-equiv", skips one word and takes the next as the
        // header name, with its surrounding double quotes removed.
        Lexer lex = new Lexer(tag.substring(10));
        lex.readWord();
        String identifier = lex.readWord();
        if (identifier.startsWith("\""))
          identifier = identifier.substring(1, identifier.length() - 1);
        if (!identifier.toLowerCase().equals("content-type")) {
          pos = lowerHtml.indexOf("<meta ", sp + 1);
          continue;
        }
        // Attributes are read as a name, one skipped token and a value. The value after the first
        // "content" name is returned as read; a tag without one sends the search on to the next
        // meta tag.
        String word = lex.readWord();
        while (word != null) {
          if (word.equals("content")) {
            lex.readWord();
            word = lex.readWord();
            return word;
          }
          lex.readWord();
          lex.readWord();
          word = lex.readWord();
        }
        pos = lowerHtml.indexOf("<meta ", sp + 1);
      }
      return null;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Needs parsedItems set first. Items of kind 0, 1 or 3 go to pageItems, kind 100 plus engineType
   * (110 for VBScript, the default when no language is given) to appScopeItems, and all others to
   * otherItems. A mappable codepage directive sets the content type; otherwise the first kind 3
   * item with a usable meta charset does. An exception is printed and leaves the lists partly
   * filled.
   */
  private void classifyItems() {
    try {
      int n = parsedItems.size();
      String language = "vbscript";
      if (directives != null && directives.get("language") != null)
        language = (String) directives.get("language");
      engineType = 1;
      if (language.equalsIgnoreCase("vbscript")) {
        scriptEngine = new CodeGenerator(this);
        engineType = 10;
      } else {
        engineType = 11;
      }
      JspText item = null;
      String codepage = null;
      boolean set = false;
      if (directives != null && directives.get("codepage") != null)
        set = true;
      // Once set is true, later kind 3 items are not searched, so a mappable codepage directive
      // takes precedence over any meta tag.
      if (set == true) {
        codepage = directives.get("codepage").toString();
        codepage = getContentTypeForCodepage(codepage);
        if (codepage == null)
          set = false;
        else
          pageGenerator.setContentType(codepage);
      }
      for (int i = 0; i < n; ++i) {
        item = (JspText) parsedItems.elementAt(i);
        if (item.kind == 0
            || item.kind == 1
            || item.kind == 3) {
          pageItems.addElement(item);
          if (item.kind == 3) {
            if (set == false) {
              codepage = findMetaCharset(item.value);
              if (codepage == null)
                set = false;
              else {
                set = true;
                pageGenerator.setContentType(codepage);
              }
            }
          }
        } else if (item.kind == 100 + engineType)
          appScopeItems.addElement(item);
        else
          otherItems.addElement(item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Each pass method pushes this converter as the ObjectRegistry context and runs otherItems on
   * altScriptEngine, then appScopeItems and pageItems on scriptEngine, skipping empty lists. It
   * then pops the context.
   */
  public void runTypeRecheckPass() {
    ObjectRegistry.pushContext(this);
    {
      if (otherItems != null && otherItems.size() > 0) {
        if (altScriptEngine != null)
          altScriptEngine.runTypeRecheckPass(otherItems);
      }
      if (appScopeItems != null && appScopeItems.size() > 0)
        scriptEngine.runTypeRecheckPass(appScopeItems);
      if (pageItems != null && pageItems.size() > 0) {
        scriptEngine.runTypeRecheckPass(pageItems);
      }
    }
    ObjectRegistry.popContext();
  }

  /**
   * Third of the passes run by runAllPasses, over the same lists in the same order.
   */
  public void runTypeInferencePass() {
    ObjectRegistry.pushContext(this);
    {
      if (otherItems != null && otherItems.size() > 0) {
        if (altScriptEngine != null)
          altScriptEngine.runTypeInferencePass(otherItems);
      }
      if (appScopeItems != null && appScopeItems.size() > 0)
        scriptEngine.runTypeInferencePass(appScopeItems);
      if (pageItems != null && pageItems.size() > 0) {
        scriptEngine.runTypeInferencePass(pageItems);
      }
    }
    ObjectRegistry.popContext();

  }

  /**
   * Second pass, run after the declaration pass has possibly created altScriptEngine.
   */
  public void runImplicitDeclarationPass() {
    ObjectRegistry.pushContext(this);
    {
      if (otherItems != null && otherItems.size() > 0) {
        if (altScriptEngine != null)
          altScriptEngine.runImplicitDeclarationPass(otherItems);
      }
      if (appScopeItems != null && appScopeItems.size() > 0)
        scriptEngine.runImplicitDeclarationPass(appScopeItems);
      if (pageItems != null && pageItems.size() > 0) {
        scriptEngine.runImplicitDeclarationPass(pageItems);
      }
    }
    ObjectRegistry.popContext();
  }

  public void runDeclarationPass() {
    ObjectRegistry.pushContext(this);
    {
      if (otherItems != null) {
        // A VBScript page has engineType 10, so no alternate engine is made here and otherItems
        // are passed over unless altScriptEngine was assigned from outside.
        if (altScriptEngine == null
            && engineType != 10)
          altScriptEngine = new CodeGenerator(this);
        if (otherItems.size() > 0) {
          if (altScriptEngine != null)
            altScriptEngine.runDeclarationPass(otherItems);
        }
      }
      if (appScopeItems != null && appScopeItems.size() > 0)
        scriptEngine.runDeclarationPass(appScopeItems);
      if (pageItems != null && pageItems.size() > 0) {
        scriptEngine.runDeclarationPass(pageItems);
      }
    }
    ObjectRegistry.popContext();
  }

  /**
   * Writes in a different order from the analysis passes: other items, then page items, then
   * application-scope items, after resetting the generator. renameToJsp then writes the finished
   * page. It relies on release not having been called.
   */
  public void generate() {

    pageGenerator.reset();
    pageGenerator.setParentPath(fileName);
    if (otherItems != null)
      if (otherItems.size() > 0) {
        if (altScriptEngine != null)
          altScriptEngine.runWritingPass(otherItems);
      }
    if (pageItems.size() > 0)
      scriptEngine.runWritingPass(pageItems);
    if (appScopeItems.size() > 0)
      scriptEngine.runWritingPass(appScopeItems);

    renameToJsp(false);
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setOutputDir(String name) {
    pageGenerator.setOutputDir(name);
  }

  public void setPageClassName(String className) {
    pageGenerator.setPageClassName(className);
  }

  /**
   * Lookup order is shared server objects (names compared without case, first match wins), then
   * ObjectRegistry classes, then included files. Only for nested loads does the search go on to
   * the parent's symbol table, and resolving is cleared before that step.
   */
  public VbVariable findSymbol(String item) {
    VbVariable value = null;

    resolving = true;
    if (sharedVariables != null) {
      for (int i = 0; i < sharedVariables.size(); i++) {
        value = (VbVariable) sharedVariables.elementAt(i);
        if (value.name.equalsIgnoreCase(item)) {
          resolving = false;
          return value;
        }
      }
    }

    value = ObjectRegistry.findClass(item);
    if (value == null)
      value = findInChildren(item);

    resolving = false;

    if (value == null && parentLookup && parent != null) {
      value = parent.getScriptEngine().getSymbolTable().resolveName(item);
    }
    return value;
  }

  /**
   * Returns the first hit among children in insertion order. Children with no context, or whose
   * context is already mid-walk, are skipped, so a loop of includes ends instead of recursing.
   */
  public VbVariable findInChildren(String item) {
    VbVariable value = null;

    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        SourceFile next = (SourceFile) children.elementAt(i);
        if (next.context != null && !next.context.resolving)
          value = next.findPage(item);
        if (value != null)
          return value;
      }
    }

    return value;
  }

  /**
   * Loads global.asa and, unlike loadFile, runs all passes at once without normalising '/'. The
   * directory is the text before the last separator, or the working directory when there is none;
   * with the Windows separator, "site\global.asa" gives directory "site" and name "global.asa".
   * Failures are printed and leave the converter partly loaded.
   */
  public void loadGlobalAsa(String fileName) {
    try {
      RandomAccessFile fileReader = new RandomAccessFile(fileName, "r");
      Vector fileContent = new Vector(10);
      String tmp = null;
      do {
        tmp = fileReader.readLine();
        // readLine strips the line terminator, so "\n" is added back to keep each stored line
        // terminated.
        if (tmp != null)
          fileContent.addElement(tmp + "\n");
      } while (tmp != null);
      fileReader.close();
      int pos = fileName.lastIndexOf(File.separator);
      if (pos != -1) {
        directory = fileName.substring(0, pos);
      } else
        directory = System.getProperty("user.dir");
      pageGenerator.globalAsaPath = fileName;
      // With no separator pos is -1, so pos + 1 is 0 and the whole name is kept.
      this.fileName = fileName.substring(pos + 1);
      lineCount = fileContent.size();
      AspPageParser parser = new AspPageParser(fileContent, fileName);
      parser.setPageContext(this);
      parser.processSources();
      parser.reset();
      parsedItems = parser.blocks;

      pageGenerator.isGlobalAsa = true;

      classifyItems();
      runAllPasses();

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * A nested load (parentLookup) is not registered as a unit. A missing file is recorded through
   * addMessage. '/' is normalised before the name is split. Items are classified but no pass runs.
   * Exceptions are dropped silently.
   */
  public void loadFile(String fileName) {
    try {
      if (!parentLookup)
        ObjectRegistry.addUnit(this);
      File directory = new File(fileName);
      if (!directory.exists()) {
        addMessage("the file doesn't exist: '" + fileName
            + "'");
        return;
      }
      RandomAccessFile fileReader = new RandomAccessFile(fileName, "r");
      Vector fileContent = new Vector(10);
      String tmp = null;
      do {
        tmp = fileReader.readLine();
        if (tmp != null)
          fileContent.addElement(tmp + "\n");
      } while (tmp != null);
      fileReader.close();
      // Opening used the path as given; only the split into directory and name uses the normalised
      // form. For example, "pages/a.asp" with the Windows separator gives directory "pages" and
      // name "a.asp".
      fileName = fileName.replace('/', File.separatorChar);
      int pos = fileName.lastIndexOf(File.separator);
      if (pos != -1) {
        this.directory = fileName.substring(0, pos);
      } else
        this.directory = System.getProperty("user.dir");
      this.fileName = fileName.substring(pos + 1);
      lineCount = fileContent.size();
      AspPageParser parser = new AspPageParser(fileContent, fileName);
      parser.setPageContext(this);
      parser.processSources();
      parser.reset();
      parsedItems = parser.blocks;
      classifyItems();
    } catch (Exception e) {
    }

  }

  /**
   * "Session" and "Application" match case-insensitively. Any other non-null scope leaves
   * objectScope unchanged, and null gives PAGE_SCOPE. Duplicate names are appended, and findSymbol
   * returns the first one.
   */
  public void addServerObject(String name, String scope, String type) {
    VbVariable object = new VbVariable(name);
    variablesDeclared = true;
    // The mapped type name, not the one passed in, is stored and used for the package import.
    type = VbTypes.mapObjectType(type);
    object.setTypeName(type);
    addImportFor(type);
    if (sharedVariables == null)
      sharedVariables = new Vector();
    sharedVariables.addElement(object);
    if (scope != null) {
      if (scope.equalsIgnoreCase("Session"))
        object.objectScope = SESSION_SCOPE;
      if (scope.equalsIgnoreCase("Application"))
        object.objectScope = APPLICATION_SCOPE;
    } else
      object.objectScope = PAGE_SCOPE;
    object.kind = 0;
    object.depth = 0;
    object.generated = true;
  }

  /**
   * Returns true only when the path exists. A regular file is loaded and classified, while an
   * existing directory is accepted without loading anything. A missing path records a page error
   * and leaves the output directory unset. No pass runs here.
   */
  public boolean loadAndPrepare(String path, String outputPath) {
    boolean ok = false;
    inputPath = path;
    this.outputPath = outputPath;
    File f = new File(path);
    if (f.isFile())
      loadFile(path);
    if (!f.exists()) {

      getResult().addPageError("File not find: '"
          + path + "'");
      return ok;
    }
    pageGenerator.setOutputDir(outputPath);
    ok = true;
    return ok;
  }

  /**
   * Like loadAndPrepare, but marks the load as nested first, so loadFile skips unit registration
   * and lookups fall back to the parent. Nothing is returned, so a missing file shows only through
   * getResult().
   */
  public void loadAndPrepareNested(String inpath, String opath) {
    this.outputPath = opath;
    inputPath = inpath;
    parentLookup = true;
    File f = new File(inpath);
    if (f.isFile())
      loadFile(inpath);

    if (!f.exists()) {

      getResult().addPageError("File not find: '"
          + inpath + "'");
      return;
    }
    pageGenerator.setOutputDir(opath);
  }

  /**
   * The declaration pass must run first because it may create altScriptEngine.
   */
  public void runAllPasses() {

    runDeclarationPass();
    runImplicitDeclarationPass();
    runTypeInferencePass();
    runTypeRecheckPass();
  }

  private void finishReporting() {
    reporter.emitAll();
  }

  /**
   * Generates inside this converter's ObjectRegistry context, then emits the collected reports
   * whether or not conversion worked. It returns false when the reporter marked itself dirty
   * during generation, and logs the outcome either way.
   */
  public boolean convert() {
    ObjectRegistry.showStatusAndAdvance("Converting: " + inputPath);
    ObjectRegistry.pushContext(this);
    {

      generate();
    }

    ObjectRegistry.popContext();
    if (reporter.getDirty()) {
      finishReporting();
      ObjectRegistry.logMessage("Convert "
          + inputPath + " failed !!! ");
      return false;
    }
    finishReporting();
    ObjectRegistry.logMessage("Convert "
        + inputPath + " done ");
    return true;
  }

  /**
   * The passes run inside loadGlobalAsa, so conversion follows at once. If the path is not a
   * regular file nothing is loaded, but convert still runs.
   */
  public void convertGlobalAsa(String inPath, String opath) {
    inputPath = inPath;
    File f = new File(inPath);
    this.outputPath = opath;
    if (f.isFile())
      loadGlobalAsa(inPath);

    pageGenerator.setOutputDir(opath);
    convert();
  }

  public Vector getMessages() {
    return messages;
  }

  public void addMessage(String source) {
    if (messages == null)
      messages = new Vector();
    messages.addElement(source);
  }

  public void setBlocks(Vector source) {
    blocks = source;
  }

  public ScriptCollector getResult() {
    return reporter;
  }

  public void setDirectives(Hashtable directives) {
    this.directives = directives;
  }

  public Hashtable getDirectives() {
    return directives;
  }

  public AspPageGenerator getPageGenerator() {
    return pageGenerator;
  }

  public String getName() {
    return fileName;
  }

  public String getOutputPath() {
    return outputPath;
  }

  public ConversionCallback getScriptEngine() {
    return scriptEngine;
  }

  public ConversionCallback getAltScriptEngine() {
    return altScriptEngine;
  }

  public Vector getSharedVariables() {
    return sharedVariables;
  }

  /**
   * Concatenates the children's bodies first, depth first in insertion order, then this file's own
   * constructor code. resolving stops the walk from re-entering a file already on the current
   * path, and the result is "" when nothing applies.
   */
  public String generateBody() {
    resolving = true;
    StringBuffer sb = new StringBuffer();
    if (children != null) {
      SourceFile child = null;
      for (int i = 0; i < children.size(); i++) {
        child = (SourceFile) children.elementAt(i);
        if (child != null && child.context != null
            && !child.context.resolving)
          sb.append(child.context.generateBody());
      }
    }
    if (pageGenerator.constructorCode != null)
      sb.append(pageGenerator.constructorCode);
    resolving = false;
    return sb.toString();
  }

  /**
   * Moves an included file out of children and makes this converter its parent, which nested
   * lookups follow; releaseChild reverses it.
   */
  public void adoptChild(SourceFile file) {
    children.remove(file);
    file.getContext().parent = this;
  }

  /**
   * Appends without the duplicate check that addChild does, and clears the parent link.
   */
  public void releaseChild(SourceFile file) {
    children.addElement(file);
    file.getContext().parent = null;
  }

  /**
   * True when this file has init code or declared variables, when the registry is dirty, or when
   * any reachable included file reports pending work. The recursion skips files already being
   * walked.
   */
  public boolean hasPendingWork() {
    if (pageGenerator.hasInitCode || variablesDeclared
        || ObjectRegistry.dirty)
      return true;
    boolean update = false;
    resolving = true;
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        SourceFile next = (SourceFile) children.elementAt(i);
        if (next.context != null && !next.context.resolving) {
          if (next.context.hasPendingWork()) {
            resolving = false;
            return true;
          }
        }
      }
    }
    resolving = false;
    return false;
  }

  /**
   * Otherwise it looks the name up in scriptEngine's own symbol table, then in included files,
   * then, for nested loads, in the parent. Any exception yields null and clears resolving.
   */
  public VbVariable resolveVariable(VbVariable item) {
    try {
      // An item whose fileName equals this file name was declared here and is returned unchanged.
      if (item.fileName != null && item.fileName.equals(fileName))
        return item;
      resolving = true;
      VbVariable value = null;
      String name = null;
      name = item.name;
      value = scriptEngine.getSymbolTable().findLocal(name);
      if (value == null)
        value = findInChildren(name);
      resolving = false;
      if (value == null && parentLookup && parent != null) {
        value = parent.getScriptEngine().getSymbolTable().resolveName(name);
      }
      return value;
    } catch (Exception e) {
    }
    resolving = false;
    return null;
  }

  /**
   * Adds "<package>.*" for the class's package once, ignoring classes with no known package; the
   * seeded defaults stay ahead of these.
   */
  public void addImportFor(String className) {
    String packageName = VbCastGenerator.getPackageName(className);
    if (packageName != null) {
      String importStatement = packageName + ".*";
      if (imports.contains(importStatement))
        return;
      imports.addElement(importStatement);
    }
  }

  /**
   * Emits Java imports in servlet mode or when globalAsaMode is set, otherwise JSP directives. For
   * example, "jasp.util.*" becomes "import jasp.util.*;" or "<%@ page import=\"jasp.util.*\" %>".
   */
  public String getImportText() {
    String result = "";
    Vector imports = new Vector();
    collectImports(imports);
    if (imports == null)
      return result;
    int nvar = imports.size();
    for (int i = 0; i < nvar; i++) {
      if (ObjectRegistry.servletMode || ObjectRegistry.globalAsaMode)
        result += "import "
            + (String) imports.elementAt(i) + ";\n";
      else
        result += "<%@ page import=\""
            + (String) imports.elementAt(i) + "\" %>\n";
    }
    return result;
  }

  /**
   * Seeds the import list with three runtime packages, placed before any that addImportFor adds.
   */
  private void initDefaultImports() {
    imports = new Vector();
    imports.addElement("jasp.buildin.*");
    imports.addElement("jasp.util.*");
    imports.addElement("jasp.vbs.*");
  }

  /**
   * Merges this file's imports, then each included file's, into the caller's list in first-seen
   * order, with duplicates dropped. If this converter is already being walked it adds nothing, so
   * getImportText called mid-walk returns an empty string.
   */
  private void collectImports(Vector imports) {
    if (resolving)
      return;
    resolving = true;
    Enumeration e = null;
    if (this.imports != null) {
      e = this.imports.elements();
      while (e.hasMoreElements()) {
        String importStatement = (String) e.nextElement();
        if (!imports.contains(importStatement))
          imports.addElement(importStatement);
      }
    }
    SourceFile child = null;
    e = null;
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        child = (SourceFile) children.elementAt(i);
        if (child.context != null && !child.context.resolving)
          child.context.collectImports(imports);
      }
    }
    resolving = false;
  }

}
