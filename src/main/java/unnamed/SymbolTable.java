package unnamed;

import java.util.Hashtable;

/**
 * Symbol table of a converted page, with nested scopes.
 */
public class SymbolTable {
  public AspFileConverter context;

  public final static int scopeLocal = 1;
  public final static int scopeNone = 0;
  public final static int scopeDefault = scopeNone;
  public final static int kindSub = 10;
  public static final int kindFunction = 11;
  public static final int kindConst = 12;
  public static final int kindClass = 13;
  public static final int kindBuiltinConst = 14;

  private boolean ignoreCase;
  private int depth = 0;    //scope(statement block) depth
  public VbVariable root;   //globals and root scope

  private Hashtable symbols = new Hashtable();    //table of directly accessible names
  private Hashtable scopedNames;
  public boolean modified;

  public VbVariable getScope() {
    return scope;
  }

  private VbVariable scope;  //current scope

  /**
   * Must stay lowercase and sorted ascending by String.compareTo, because search_key
   * binary-searches it with a lowercased word.
   */
  private final static String[] keywords = {
    "abstract", "boolean", "break", "byte",
    "case", "catch", "char", "class",
    "config", "const", "continue", "default", "do", "double",
    "extends", "false", "final", "finally", "float", "for",
    "goto", "if", "implements", "import", "instanceof",
    "int", "interface", "long", "native", "operator", "out",
    "package", "page", "private", "protected", "public",
    "return", "short", "static", "super", "switch",
    "synchronized", "this", "throw", "throws", "transient",
    "true", "try", "variant", "vb",
    "vbarray", "vbconst", "vbcurrency", "vbdate",
    "void", "volatile", "while"
  };


  public SymbolTable() {
    depth = 0;
  }

  /**
   * set converter context
   * @param converter
   */
  public void setContext(AspFileConverter converter) {
    this.context = converter;
  }


  /**
   * set case insensitivity flag
   * @param b flag
   */
  public void setIgnoreCase(boolean b) {
    ignoreCase = b;
  }

  /** Resets the scope state. */
  public void reset() {
    // Depth 0 sends lookup to the root table.
    depth = 0; //0 means no scope, 1 means root-level
    scope = null;
  }

  /**
   * add a symbol
   * NOTE assumes that correct scope is established via pushScope
   * @param symbol
   */
  public void addSymbol(VbVariable symbol) {

    // scope must be non-null here, so pushScope has to run first.
    scope.children.addElement(symbol);
  }

  /**
   * Exits the current scope.
   */
  public void exitScope() {

    if (scope != null) {
      // staticOwner is the scope that was current when this symbol was inserted, so popping
      // returns there.
      scope = scope.staticOwner;
    }
    // Decrements even without a scope. More pops than pushes give a negative depth, and lookup
    // then returns null.
    depth--;
  }

  /**
   * @return current scope depth
   */
  public int getDepth() {
    return depth;
  }

  /**
   * Enters a subscope
   * @param symbol
   */
  public void enterScope(VbVariable symbol) {

    scope = symbol;
    depth++;
  }

  /**
   * Sets the scope kind of a symbol. Symbols of kind 1 are also
   * put into the symbol table.
   * @param symbol object
   * @param i scope kind
   */
  public void define(VbVariable symbol, int i) {

    // The kind is stored in objectScope. Only kind 1 also goes into symbols, keyed by name exactly
    // as given.
    symbol.objectScope = i;

    if (i == 1) {
      symbols.put(symbol.name, symbol);
    }
  }

  /**
   * Looks up a name in the current scope, creating it on demand.
   *
   * @param s name
   * @return variable found or created, or null for a negative depth
   */
  public VbVariable declare(String s) {

    if (depth == 0) {  //no scope
      return findRoot(s);
    } else if (depth > 0) { //scope local variables
      return createChild(scope, s);
    }
    return null;
  }

  /**
   * Finds or creates a name in the root table.
   * @param name
   * @return variable (found or created)
   */
  public VbVariable findRoot(String name) {
    if (root != null) {
      return insertSorted(root, name);
    }
    // The first name defined becomes the root node of the tree itself.
    root = new VbVariable(name);
    root.fileName = context.getName();

    root.depth = depth;
    return root;
  }

  /**
   *
   * @param parent
   * @param id
   * @return variable (found or created)
   */
  private VbVariable createChild(VbVariable parent, String id) {

    // The first child becomes the root of the scope's table and is linked back to the scope
    // through staticOwner.
    if (parent.owner == null) {
      parent.owner = new VbVariable(id);
      parent.owner.staticOwner = parent;
      parent.owner.fileName = context.getName();
      parent.owner.depth = depth;

      return parent.owner;
    } else {
      return insertSorted(parent.owner, id);
    }
  }

  /**
   * insert a sub-element into an existing table
   * return element found or inserted.
   * Checks for insertion point or conflict for new entry
   */
  private VbVariable insertSorted(VbVariable parent, String name) {

    VbVariable var;
    VbVariable prev;

    if (parent == null) {// no table: create an unlinked entry
      VbVariable youngest = new VbVariable(name);
      youngest.fileName = context.getName();
      youngest.depth = depth;
      return youngest;
    }
    VbVariable youngest = new VbVariable(name);
    youngest.depth = depth;

    int diff = 0;
    var = parent;
    prev = var;

    //search for element, or the position to insert into
    while (var != null) {
      prev = var;
      // Ordering and matching use lowerName, and findIn must compare against the same key.
      diff = youngest.lowerName.compareTo(var.lowerName);

      if (diff > 0) { //go down greaterVar branch
        var = var.greaterVar;
      } else if (diff < 0) { //go down smallerVar branch
        var = var.smallerVar;
      } else { //found it
        // On a duplicate, the existing entry is returned, a message is recorded, and the new node
        // is discarded.
        context.getResult().addError("Name redefined: " + name);
        return var;
      }
    }

    if (var == null) {
      // prev is the last node visited, and the sign of the final comparison picks the free branch.
      // For example, inserting "b" under a leaf "a" gives diff > 0, so "b" becomes a.greaterVar.
      if (diff > 0) {
        prev.greaterVar = youngest;
      } else {
        prev.smallerVar = youngest;
      }
    }
    // Owner is the current scope, not the tree parent. For entries added at depth 0 after reset
    // this is null.
    youngest.staticOwner = scope;
    youngest.fileName = context.getName();

    return youngest;
  }

  /**
   * lookup of VariableTable children
   * return first match
   * @param parent Scope to be searched
   * @param element id
   * @return matching variable, or null if not found
   */
  public VbVariable findIn(VbVariable parent, String element) {

    if (parent == null) {   //not existing table
      return null;
    }

    VbVariable var = parent;
    int diff = 0;
    String myName = element.toLowerCase();
    while (var != null) {
      //search in current element, or see whether its a likely branch
      diff = myName.compareTo(var.lowerName);

      if (diff > 0) { //go down greaterVar branch
        var = var.greaterVar;
      } else if (diff < 0) { //go down smallerVar branch
        var = var.smallerVar;
      } else { //found it
        return var;
      }
    }
    return null; //not found
  }

  /**
   * search the root table for a name,
   * then the symbols known to the converter
   * @param name
   * @return variable, or null if not found
   */
  public VbVariable resolveName(String name) {
    VbVariable name2 = findIn(root, name);
    if (name2 == null) {
      name2 = context.findSymbol(name);
    }
    return name2;
  }

  /**
   * Find a name in the root table only.
   *
   * @param name
   * @return VbVariable for the name, or null
   */
  public VbVariable findLocal(String name) {
    return findIn(root, name);
  }

  /**
   * Resolve a name: searches the enclosing scopes, then the peer
   * table, then the root table and the converter.
   * @param expr name
   */
  public VbVariable resolve(String expr) {

    VbVariable name = null;

    try {
      if (depth > 0) {

        // Walks outward through the staticOwner chain, searching each enclosing scope's own table.
        VbVariable forwardScope = scope;
        while (forwardScope != null) {

          name = findIn(forwardScope.owner, expr);
          if (name != null) {
            break;
          }
          forwardScope = forwardScope.staticOwner;
        }
      }
      if (name == null) {
        //check peer scopes
        name = findInPeer(expr);
      }
      if (name == null) {
        name = resolveName(expr);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return name;
  }

  /**
   * Search the root table of the peer script engine's symbol table.
   */
  public VbVariable findInPeer(String expr) {

    ConversionCallback cb = null;

    VbVariable result = null;
    // getScriptEngine() must be non-null. Whichever of the two engines owns this table, the other
    // one is searched. If both own it, the second check runs last and the script engine is
    // searched.
    if (context.getScriptEngine().getSymbolTable() == this)
      cb = context.getAltScriptEngine();

    if (context.getAltScriptEngine() != null) {
      if (context.getAltScriptEngine().getSymbolTable() == this)
        cb = context.getScriptEngine();
    }

    if (cb != null) {
      SymbolTable c = cb.getSymbolTable();
      result = c.findIn(c.root, expr);
    }
    return result;

  }

  /**
   *
   * @param word
   * @return whether a reserved word
   */
  public static boolean isKeyword(String word) {
    // search_key lowercases the word, so the check ignores case.
    if (AppUtil.search_key(keywords, word) != -1)
      return true;
    return false;
  }
}
