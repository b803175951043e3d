package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

/**
 * Loads classes from the folders and archives of a class path. The parent loader is asked first,
 * so it must be set before the class path.
 */
public class JarClassLoader {
	private ClassLoader parent;
	private URLClassLoader loader;

	public void setParentLoader(ClassLoader parent) {
		this.parent = parent;
	}

	public void setClassPath(Vector<FileHolder> classPath) {
		URL[] urls = new URL[classPath.size()];
		try {
			for (int i = 0; i < urls.length; i++)
				urls[i] = classPath.elementAt(i).getFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		loader = new URLClassLoader(urls, parent);
	}

	public Class loadClass(String name) throws ClassNotFoundException {
		return loader.loadClass(name);
	}
}
