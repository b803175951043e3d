package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The view of a conversion project that the rest of the converter works through: its files,
 * includes, options, issues and script engines.
 */
public interface ProjectView {

    // Project status.
    int STATUS_NONE = 0;
    /**
     * Status values are compared as plain ints. No other status value is declared here.
     */
    int STATUS_READY = 1;
    int STATUS_DONE = 3;

    // Issue levels
    int LEVEL_ERROR = 10;
    /**
     * Both issue levels, 10 and 11, fall within MIN_LEVEL and MAX_LEVEL, which span 1 to 15.
     */
    int LEVEL_WARNING = 11;

    // Min and max values
    int MAX_LEVEL = 15;
    int MIN_LEVEL = 1;

    /**
     * A line number of 0 means no line is known. ReportWriter shows such a line as an empty cell.
     */
    int NO_LINE = 0;

    // Size limits
    int LIMIT_DEFAULT = 100;
    /**
     * LIMIT_DEFAULT and LIMIT_SMALL share the value 100, so they cannot be told apart by value.
     */
    int LIMIT_SMALL = 100;
    int LIMIT_LARGE = 101;
    int LIMIT_MAX = 102;

    // Common definitions
    String INDENT = "    ";

    /**
     * Returns the project name.
     */
    String getName();

    /**
     * Install the list of parsed blocks.
     */
    void setBlocks(Vector list);

    /**
     * Obtain a collector that collects result data.
     */
    ScriptCollector getResult();

    /**
     * Install the table of page directive values.
     */
    void setDirectives(Hashtable list);

    /**
     * Obtain the installed table of page directive values.
     *
     * @see ProjectView#setDirectives(Hashtable)
     */
    Hashtable getDirectives();

    /**
     * Obtain the page generator of this project.
     *
     * @see AspPageGenerator
     */
    AspPageGenerator getPageGenerator();

    /**
     * Run the writing pass and write the page.
     */
    void generate();

    /**
     * Set the directory the page is written to.
     */
    void setOutputDir(String fname);

    /**
     * Set the class name of the generated servlet.
     */
    void setPageClassName(String fname);

    /**
     * Retrieve a found variable of the specified name, if it is defined.
     */
    VbVariable findSymbol(String name);

    /**
     * Load a Global.asa file and run all passes over it.
     */
    void loadGlobalAsa(String fileName);

    /**
     * Load and parse a source file.
     */
    void loadFile(String fileName);

    /**
     * Declare a server object of the page.
     *
     * @param name  The object's id.
     * @param scope The object's scope.
     * @param type  The object's PROGID or CLASSID.
     */
    void addServerObject(String name, String scope, String type);

    /**
     * Load a source file and set the directory its output goes to.
     *
     * @param path       The source file.
     * @param outputPath The output directory.
     * @return  Returns the value 'true' if the file exists.
     */
    boolean loadAndPrepare(String path, String outputPath);

    /**
     * Load and convert a Global.asa file.
     */
    void convertGlobalAsa(String source, String target);

    /**
     * Add a message about the source.
     */
    void addMessage(String source);

    /**
     * Returns the script engine that runs the passes over the page's VBScript.
     */
    ConversionCallback getScriptEngine();

    /**
     * Returns the script engine of the page's other script language, if there is one.
     */
    ConversionCallback getAltScriptEngine();

    /**
     * Obtain the server objects that the page declared.
     */
    java.util.Vector getSharedVariables();

    /**
     * Obtain the messages that have been added.
     */
    java.util.Vector getMessages();

    /**
     * Returns the import lines of the page.
     */
    String getImportText();

    /**
     * Set the new name of this project.
     */
    void addImportFor(String name);

}
