package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 *  This class keeps track of all files that are queried during
 *  the lifetime of the converting process.  From a SourceFile you can
 *  always obtain its AspFileConverter if necessary.
 *
 */
public class FileRegistry {
    /**
     * Shared by all callers. The constructor replaces this table, so each new FileRegistry drops
     * every file registered before. Until one is constructed the table is null, and isRegistered
     * and lookup cannot be called.
     */
    public static Hashtable files;

    public FileRegistry() {
        files = new Hashtable();
    }

    /**
     * Check if a file has been seen before, i.e. is referenced through
     * an #include.
     */
    public static boolean isRegistered(String filename) {
        // The name is lowercased before the lookup, so only a key stored in lower case will match.
        if (files.containsKey(filename.toLowerCase()))
            return true;
        else
            return false;
    }

    /**
     * Register a file to the list of analysed files.
     */
    public static void register(SourceFile file) {
        if (file == null)     // not found, so don't add to the table.
            return;
        // A second file with the same name replaces the first. Hashtable rejects a null key, so
        // file.name must be set.
        files.put(file.name, file);
    }

    /**
     * Obtain the file if it has been seen, else return null.
     */
    public static SourceFile lookup(String filename) {
        if (isRegistered(filename))
            return (SourceFile) files.get(filename.toLowerCase());
        else
            return null;
    }

    /**
     * Go through the list of registered files and propagate the symbol types
     * they possess in their own context to all files referring to it.
     */
    public static void propagateSymbols() {
        if (files == null || files.size() == 0)
            return;

        AspFileConverter context = null;
        VbVariable symbol = null;
        VbVariable match = null;
        Vector items = null;
        Vector refs = null;

        // Takes a snapshot of the values, so the loop walks a fixed array rather than the live
        // table.
        Object entries[] = files.values().toArray();
        SourceFile file = null;
        for (int i = 0; i < entries.length; i++) {
            file = (SourceFile) entries[i];
            context = file.getContext();

            // Get all variables from the file context.
            items = context.exports;

            if (items == null)
                continue;

            // Get all files referring to this file.
            refs = file.getReferrers();

            // Now start iterating over all those variables.
            for (int j = 0; j < items.size(); j++) {
                symbol = (VbVariable) items.elementAt(j);
                // For all these referring files,
                // look up this symbol. If found, propagate the type.
                for (int k = 0; k < refs.size(); k++) {
                    match = ((AspFileConverter) refs.elementAt(k)).resolveVariable(symbol);
                    // Skips a symbol the referrer does not know (null) and one that resolves to
                    // this very variable.
                    if (match == symbol || match == null)
                        continue;

                    // Don't set type if it equals the type in this file.
                    if (match.type == symbol.type)
                        continue;
                    // The type from the defining file always wins over the type seen in the
                    // referring file.
                    match.type = symbol.type;
                }

            }
        }
    }
}
