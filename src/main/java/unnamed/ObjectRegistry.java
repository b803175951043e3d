/*
 * Holds process-wide static state for a conversion run: the object variables (built-ins plus
 * registered ones), the units to convert, a stack of current contexts, virtual path roots, COM
 * object names and an optional progress listener. The constructor resets this state and must run
 * before the unit and context methods, because units and contextStack are created only there.
 * Callers add units, then convertAll runs each unit's passes, optionally propagates symbols
 * through FileRegistry, and converts each unit. writeReportAndDispose then writes the report and
 * releases the units and file contexts.
 */
package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * A global static registry of the built-in objects, the conversion units
 * and the virtual path roots.
 */
public class ObjectRegistry {

    // built in objects
    public static Vector objectClasses;
    public static boolean globalAsaMode=false;
    /**
     * Set by registerClass; the constructor does not reset it.
     */
    public static boolean dirty =false;
    /**
     * When either noCleanup or servletMode is true, convertAll skips FileRegistry.propagateSymbols
     * between its two loops.
     */
    public static boolean noCleanup = false;
    public static boolean servletMode = false;
    /**
     * Maps lower-cased virtual roots such as "/" or "/scripts" to real directory paths; when it is
     * null or empty, mapVirtualPath and resolvePath return null for rooted URLs.
     */
    public static Hashtable pathRoots = null;
    /**
     * When null, logMessage falls back to standard output, and the status and progress methods do
     * nothing.
     */
    public static ProgressListener logger  ;
    private static Vector units;
    /**
     * Tracks the top of contextStack; only pushContext, popContext and the constructor change it.
     */
    private static  ProjectView currentContext = null;
    public static Stack contextStack ;
    public static Vector comObjects = null;
    public static String outputRoot = null;

    /**
     * Sets pathRoots to null, so any roots must be assigned after construction. objectClasses is
     * filled with the built-ins before contextStack exists.
     */
    public ObjectRegistry() {
        objectClasses = new Vector();
        units = new Vector();
        pathRoots = null;
        currentContext = null;
        registerBuiltins();
        globalAsaMode = false;
        contextStack = new Stack();
        logger = null;
        comObjects = null;
        outputRoot = null;
        new FileRegistry();
        new TypeRegistry();

    }

  /**
   * The message always goes to standard error; it also goes to the listener's log when a listener
   * is set, or to standard output when none is.
   */
  public static void logMessage(String msg){
   
     if (logger!=null){
      logger.appendLog(msg);
      System.err.println(msg);
     }else{
      System.out.println(msg);
      System.err.println(msg);
     }
  }

     public static void showStatusAndAdvance(String text) {
         // Each call advances progress by one against the maximum set in convertAll.
         if (logger != null) {
             logger.setStatus(text);
             logger.incrementProgress();
         }
    }

     public static void logStatus(String text){
      if (logger!=null)
      logger.setStatus(text);
     }


    /**
     * Treats the first segment of the URL as a virtual root and replaces it with its real
     * directory; basePath is not used. Example on Windows with "/scripts" mapped to "C:\web":
     * "scripts/a/b.asp" becomes "/scripts/a/b.asp", which gives root "/scripts" and remainder
     * "a/b.asp", and the result is "C:\web\a\b.asp". "/x.asp" has no second slash, so it uses root
     * "/" with remainder "x.asp". An unmapped root returns null.
     */
    public static String mapVirtualPath(String basePath, String scriptURL) {
        String path = null;
        if (!scriptURL.startsWith("/")) {
            scriptURL = '/' + scriptURL;
        }
        String virtualPath = scriptURL.substring(1);
        int pos = virtualPath.indexOf("/");
        String virtualRoot = null;
        if (pos == -1) {
            virtualRoot = "/";
        } else {
            virtualRoot = '/' + virtualPath.substring(0, pos);
            virtualPath = virtualPath.substring(pos + 1);
        }
        // Only the root is lower-cased for the lookup, so "/Scripts" and "/scripts" match the same
        // entry; the remainder keeps its case.
        virtualRoot = virtualRoot.toLowerCase();
        String realRoot = null;
        if ( pathRoots!=null && pathRoots.size()>0){
         try {
                    realRoot = (String) pathRoots.get(virtualRoot);
                } catch (Exception ex) {
                    realRoot = null;
                }
        }
        if (realRoot == null) {
         return null;
        }
            // Forward slashes in the remainder become the platform separator before the join.
            if ( realRoot != null) virtualPath = virtualPath.replace('/',File.separatorChar);
            path = new StringBuffer().append(realRoot).append(File.separator).append(virtualPath).
                          toString();
           return path;
    }

      /**
       * Works like mapVirtualPath, except that a URL without a leading slash is joined to basePath
       * and returned without consulting pathRoots. For example, basePath "/site" and "inc/a.asp"
       * give "/site/inc/a.asp" on Unix; in that branch the relative part's slashes are not
       * converted. Rooted URLs still return null when their root is unmapped.
       */
      public static String resolvePath(String basePath, String scriptURL) {
        String path = null;
        if (!scriptURL.startsWith("/")) {
         path = new StringBuffer().append(basePath).append(File.separator).append(scriptURL).
                             toString();
              return path;
        }
        String virtualPath = scriptURL.substring(1);
        int pos = virtualPath.indexOf("/");
        String virtualRoot = null;
        if (pos == -1) {
            virtualRoot = "/";
        } else {
            virtualRoot = '/' + virtualPath.substring(0, pos);
            virtualPath = virtualPath.substring(pos + 1);
        }
        virtualRoot = virtualRoot.toLowerCase();
        String realRoot = null;
        if (pathRoots!=null && pathRoots.size()>0){
        try {
                    realRoot = (String) pathRoots.get(virtualRoot);
                  } catch (Exception ex) {
                 realRoot = null;
                }
         } if (realRoot == null) {
           return null;
       }

        if ( realRoot != null) virtualPath = virtualPath.replace('/',File.separatorChar);
            path = new StringBuffer().append(realRoot).append(File.separator).append(virtualPath).
                          toString();
           return path;
      }


    public static Vector getUnits() {
        return units;
    }

    public static void addUnit(ProjectView unit) {
        units.addElement(unit);
    }

    public static ProjectView getCurrentContext() {
        return currentContext;
    }

    /**
     * Keep pushes and pops paired: after either call, currentContext equals the top of
     * contextStack, or null when the stack is empty.
     */
    public static void pushContext(ProjectView unit) {
        currentContext = unit;
        contextStack.push(unit);
    }


    /**
     * Popping an empty stack throws EmptyStackException, which is swallowed and leaves
     * currentContext unchanged.
     */
    public static void popContext() {
        try {
            contextStack.pop();
            if (contextStack.size() > 0) {
                currentContext = (ProjectView) contextStack.peek();
            } else {
                currentContext = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Compares inputPath case-insensitively and removes only the first match, then stops; an
     * unknown path leaves units unchanged. Elements are cast to AspFileConverter.
     */
    public static void removeUnit(String filePath) {
        AspFileConverter unit = null;

        for (int i = 0; i < units.size(); i++) {
            unit = (AspFileConverter) units.elementAt(i);
            if (unit.inputPath.toLowerCase().equals(
                    filePath.toLowerCase())) {
                units.remove(unit);
                unit = null;
                break;
            }
        }

    }

   /**
    * Runs two phases so that every unit finishes runAllPasses before any unit's convert starts,
    * with symbol propagation in between. A Throwable from one unit is printed and recorded as a
    * page error on that unit's result, so the other units still run. ThreadDeath is rethrown so
    * that stopping the thread still works.
    */
   public static void convertAll() {
        try {
            // Sets the progress maximum to two steps per unit plus one per registered file; for
            // example, 3 units and 4 files give 10. Within this method, only the first loop
            // advances progress.
            int count = units.size() * 2;
            if (FileRegistry.files != null) {
                count += FileRegistry.files.size();
            }
            if (logger != null) {
                logger.setMaximum(count);
            }

            AspFileConverter unit;
            for (int i = 0; i < units.size(); i++) {
                unit = (AspFileConverter) units.elementAt(i);

              try{
                    unit.runAllPasses();
                    }catch( Throwable e){
                         if (e instanceof ThreadDeath) throw (ThreadDeath) e;
                         e.printStackTrace();
                         unit.getResult().addPageError(e.getClass().getName()+" : "+e.getMessage());

                     }

               

                // Reported after the unit's passes, including when they failed.
                showStatusAndAdvance("Parsing: " + unit.inputPath);
                if (logger != null) {
                    logger.appendLog("Parsing " + unit.inputPath);
                }

            }

           if (!servletMode && !noCleanup) {
                FileRegistry.propagateSymbols();
            }

            for (int i = 0; i < units.size(); i++) {
                unit = (AspFileConverter) units.elementAt(i);              
                try{
                    unit.convert();
                }catch( Throwable e){
                         if (e instanceof ThreadDeath) throw (ThreadDeath) e;
                         e.printStackTrace();
                         unit.getResult().addPageError(e.getClass().getName()+" : "+e.getMessage());
                    }
                    
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

   /**
    * Upper-cases the first character and lower-cases the rest, so "sESSION" becomes "Session". s
    * must be non-empty, or substring throws.
    */
   private static String capitalize(String s) {
        String t = s.substring(0, 1).toUpperCase();
        return t + s.toLowerCase().substring(1);
    }

    /**
     * Appends a frozen, generated pointer variable for a declared object. Duplicates are not
     * checked, so registering the same name twice adds two entries, and findClass returns the
     * earlier one.
     */
    public static void registerClass(String name, String scope, String type) {
        dirty = true;
        String capitalized = capitalize(name);
        VbVariable object;
        object = new VbVariable(capitalized);
        object.type = new TypeDescriptor(VbTypes.mapObjectType(type));
        object.frozen = true;
        object.generated = true;
        object.isPointer = true;
        objectClasses.addElement(object);
        // Application gives 100, Session 101 and no scope 102; any other scope leaves the
        // objectScope unchanged.
        if (scope != null) {
            if (scope.equalsIgnoreCase("Session")) {
                object.objectScope = AspFileConverter.SESSION_SCOPE;
            }
            if (scope.equalsIgnoreCase("Application")) {
                object.objectScope = AspFileConverter.APPLICATION_SCOPE;
            }
        } else {
            object.objectScope = AspFileConverter.PAGE_SCOPE;
        }
    }

    /**
     * Linear search over objectClasses, comparing each entry's lowerName with the lower-cased
     * argument. Returns the first match, or null when none matches; built-ins sit at the front.
     */
    public static VbVariable findClass(String classname) {
        VbVariable object = null;
        String lowerName = null;
        lowerName = classname.toLowerCase();
        for (int i = 0; i < objectClasses.size(); i++) {
            object = (VbVariable) objectClasses.elementAt(i);
            if (object.lowerName.equals(lowerName)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Register the global built in variables defined in VBScript.
     * These are ASP objects Application, Request, Response, Session,
     * Server and Err
     */
    public void registerBuiltins() {

        // Normally already created by the constructor. Calling this again appends a second set of
        // the six built-ins instead of replacing them.
        if (objectClasses == null) {
            objectClasses = new Vector();
        }

        VbVariable v;
        // Some fields are set after addElement; that works because the vector holds the same
        // object reference.
        v = new VbVariable("Application");
        v.setTypeName("jasp.buildin.ASPApplication");
        objectClasses.addElement(v);
        v.depth = 0;
        v.generated = true;
        v.kind = 0;
        v.frozen = true;
        v = new VbVariable("Session");
        v.setTypeName("jasp.buildin.ASPSession");
        v.generated = true;
        v.depth = 0;
        objectClasses.addElement(v);
        v.frozen = true;
        v.kind = 0;
        v = new VbVariable("Server");
        v.generated = true;
        v.depth = 0;
        v.setTypeName("jasp.buildin.ASPServer");
        objectClasses.addElement(v);
        v.frozen = true;
        v.kind = 0;
        v = new VbVariable("Response");
        v.generated = true;
        v.frozen = true;
        v.depth = 0;
        v.setTypeName("jasp.buildin.ASPResponse");
        objectClasses.addElement(v);
        v.kind = 0;

        //add Request
        v = new VbVariable("Request");
        objectClasses.addElement(v);
        v.frozen = true;
        v.generated = true;
        v.depth = 0;
        v.setTypeName("jasp.buildin.ASPRequest");
        v.kind = 0;

        //add error
        v = new VbVariable("Err");
        objectClasses.addElement(v);
        v.generated = true;
        v.frozen = true;
        v.depth = 0;
        v.kind = 0;
        v.setTypeName("jasp.vbs.vbErr");
    }

    /**
     * Names are stored lower-cased and duplicates are skipped, so "Foo.Bar" and "foo.bar" count
     * once.
     */
    public static void addComObject(String name) {
        if (comObjects == null) {
            comObjects = new Vector();
        }

        if (!comObjects.contains(name.toLowerCase())) {
            comObjects.addElement(name.toLowerCase());
        }
    }

    /**
     * The report is written first; disposeAll then releases the units and file contexts it may
     * have read.
     */
    public static void writeReportAndDispose(String reportTitle) {
       new ReportWriter();
       ReportWriter.setTitle(reportTitle);
        ReportWriter.writeReport();
        disposeAll();
    }

    /**
     * For example, total 10 and failed 3 log "File(s): 10 Converted: 7 Not Converted: 3" and also
     * advance progress by one step.
     */
    public static void logConversionSummary(int total,int failed){
      logMessage("File(s): "+total+" Converted: "+(total-failed)+" Not Converted: "+failed );
      showStatusAndAdvance("File(s): "+total+" Converted: "+(total-failed)+" Not Converted: "+failed );
    }

    /**
     * Releases every unit, then the context of every SourceFile in FileRegistry.files. The first
     * exception stops the remaining releases and is only printed.
     */
    public static void disposeAll(){
        
        try{
        for (int i = 0; i < units.size(); i++) {
             ((AspFileConverter) units.elementAt(i)).release();
            }
         Hashtable files = FileRegistry.files;
            if ( files!=null && files.size()>0){
            Enumeration keysEnum = files.keys();
            String nextKey = null;
            while(keysEnum.hasMoreElements()){
             nextKey = (String)keysEnum.nextElement();
             ((SourceFile) FileRegistry.files.get(nextKey)).getContext().release();
           }
        }
        
        }catch(Exception ex){
            ex.printStackTrace();
        }
        
    }
     


}
