/*
 * Filters directory listings by a case-insensitive filename suffix. fileOrFiles turns a "*suffix"
 * pattern into the matching names in the pattern's parent directory, and returns any other value
 * as its own path.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {
    private String[] extensions;
    public ExtensionFilter(String suffix){
        this(new String[]{suffix});
    }    
    public ExtensionFilter(String[] s){
        extensions = new String[s.length];
        for (int i=0; i<s.length; i++)
            extensions[i] = s[i].toLowerCase();
    }
    /**
     * Both sides are lowercased, so ".jsp" accepts "Index.JSP". The first suffix that matches
     * returns true.
     */
    public boolean accept(File directory, String filename){
        filename = filename.toLowerCase();
        for (int i=0; i<extensions.length; i++)
            if (filename.endsWith(extensions[i]))
                return true;
        return false;
    }
    static public String[] fileOrFiles(File value) {
        if (value == null)
            return null;
        File dir = value.getAbsoluteFile().getParentFile();
        String s = value.getName();
        // For "*.asp" the suffix passed to the filter is ".asp".
        if (s.charAt(0) == '*') {
            String suffix = s.substring(1,s.length());
            return dir.list(new ExtensionFilter(suffix));
        }
        else {
            // A name not starting with '*' yields a one-element array holding getPath() as given.
            // A pattern yields bare names from File.list, or null when the parent cannot be listed
            // as a directory.
            String[] names = new String[1]; 
            names[0] = value.getPath();
            return names;
        }
    }
}
