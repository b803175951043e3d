/*
 * Holds a single File handed in at construction and returns it unchanged.
 */
package unnamed;

import java.io.File;

public class FileHolder {
	private File file;

	public FileHolder(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

}
