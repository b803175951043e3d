package unnamed;

import java.io.File;
import java.util.Vector;

public class SourceFile {

    public String name;

    private String path;

    public AspFileConverter context;

    private String directory;

    private int state;

    private Vector referrers;

    /**
     * This adds only the directory part of a relative path. With directory "out", the path
     * "inc/sub/a.asp" makes it "out/inc/sub", while "a.asp" leaves it unchanged. A path from the
     * root of the web application, such as "/lib/a.inc", goes under the output root.
     */
    public void appendDirectory(String append) {
        append = append.replace('/', File.separatorChar);
        append = append.replace('\\', File.separatorChar);
        if (append.indexOf(File.separator) == -1) {
            return;
        }
        if (append.startsWith(File.separator)) {
            directory = ObjectRegistry.outputRoot;
        }
        int index = append.lastIndexOf(File.separator);
        if (index == 0) {
            return;
        }
        append = append.substring(0, index);
        if (directory.endsWith(File.separator)) {
            directory = (new StringBuffer()).append(directory).append(append).toString();
        } else {
            directory = (new StringBuffer()).append(directory).append(File.separator).append(append).toString();
        }
    }

    public SourceFile(String _name, AspFileConverter _converter) {
        state = -1;
        referrers = null;
        // The name is stored lowercased so that matches ignore case, but removeUnit and the
        // nested converter, which reads the file, still get the name as passed.
        name = _name.toLowerCase();
        path = _name;
        context = null;
        if (directory == null) {
            directory = _converter.getOutputPath();
        }
        state = -1;
        addReferrer(_converter);
        ObjectRegistry.removeUnit(_name);
    }

    public AspFileConverter getContext() {
        // The nested converter is built on first use and then reused; building it resets state to
        // -1.
        if (context == null) {
            context = new AspFileConverter();
            context.loadAndPrepareNested(path, directory);
            state = -1;
        }
        return context;
    }

    public VbVariable findPage(String id) {
        try {
            SymbolTable command = context.getScriptEngine().getSymbolTable();
            // the flag keeps a lookup from re-entering itself
            if (command.modified) {
                return null;
            }
            command.modified = true;
            VbVariable var = command.resolve(id);
            command.modified = false;
            if (var == null) {
                return null;
            }
            return var;
        } catch (Exception ex) {
            return null;
        }
    }

    public void addReferrer(AspFileConverter converter) {
        if (referrers == null) {
            referrers = new Vector();
        }
        // A converter is recorded at most once, however often it refers to this file.
        if (!referrers.contains(converter)) {
            referrers.addElement(converter);
        }
    }

    public Vector getReferrers() {
        return referrers;
    }

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }
}
