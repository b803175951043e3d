package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The view of a conversion project that the rest of the converter works through: its files,
 * includes, options, issues and editors.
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
     * Install a list of files.
     */
    void setFiles(Vector list);

    /**
     * Obtain a collector that collects result data.
     */
    ScriptCollector getResult();

    /**
     * Install the includes hashtable.
     */
    void setIncludes(Hashtable list);

    /**
     * Obtain the contents of the installed includes list.
     *
     * @see ProjectView#setIncludes(Hashtable)
     */
    Hashtable getIncludes();

    /**
     * Obtain the options of this project.
     *
     * @see AspPageGenerator
     */
    AspPageGenerator getOptions();

    /**
     * Reset the project into a pristine state.
     */
    void reset();

    /**
     * Append a file to the list of files that are part of the current project.
     */
    void addFile(String fname);

    /**
     * Remove a file from the list of files that are part of the current project.
     */
    void removeFile(String fname);

    /**
     * Retrieve a found variable of the specified name, if it is defined.
     */
    VbVariable findSymbol(String name);

    /**
     * Add an error to the log.
     */
    void addError(String msg);

    /**
     * Add a COM object name to include in the report.
     */
    void addComObject(String msg);

    /**
     * Issue a warning, error or information item for a certain entity.
     *
     * @param file  The file name where the issue was detected.
     * @param place The place that the issue was discovered.
     * @param msg   The message describing the nature of the issue.
     */
    void addIssue(String file, String place, String msg);

    /**
     * Compare an input name with a pattern to see if they match.
     *
     * @param input The name to look at.
     * @param pblm  The name to compare it with.
     * @return  Returns the value 'true' if the two strings match.
     */
    boolean matchesPath(String input, String pblm);

    /**
     * Replaces the text from source to target.
     */
    void replaceText(String source, String target);

    /**
     * Set the source at the viewer.
     */
    void setSource(String source);

    /**
     * Get the editor that is used to display the original ASP code.
     */
    ConversionCallback getEditor();

    /**
     * Return the viewer that is used to display the converted JSP code.
     */
    ConversionCallback getViewer();

    /**
     * Obtain the issues that have been collected.
     */
    java.util.Vector getIssues();

    /**
     * Obtain the collection of all files that are tied to this project.
     */
    java.util.Vector getFiles();

    /**
     * Returns the title of the current project.
     */
    String getTitle();

    /**
     * Set the new name of this project.
     */
    void setProjectName(String name);

}
