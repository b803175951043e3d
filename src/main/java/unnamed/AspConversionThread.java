/*
 * Converts an ASP source tree into a servlet web application on a background thread, reporting
 * progress and errors to a ConvertProgressDialog. The constructor stores its settings in static
 * fields and starts a worker thread at once; those fields are shared by every instance. The worker
 * runs runConversion, which sends System.err to a log file and sets ObjectRegistry's static
 * settings. It then creates the web-app directories, converts Global.asa if present, and walks the
 * tree through convertPath and compilePage. It finishes with ObjectRegistry.convertAll and
 * writeReportAndDispose. Afterwards the listener gets completeProgress and, from execute,
 * onConversionDone.
 */
package unnamed;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
* Runs the ASP to servlet conversion of a source tree
* on a background thread, reporting progress to the listener.
*/

public class AspConversionThread implements Runnable, Task {

	private static Vector queue = null;
	private static String appName;
	private static String rootPath;

	private static String outputPath = null;
	private static ConvertProgressDialog listener = null;
	private static Thread worker = null;
	private static Hashtable virtualPaths = null;


	/**
	* Construct the converter and start the conversion thread.
	*/
	public AspConversionThread(
		ConvertProgressDialog listener,
		String path,
		String appName,
		String dest,
		Hashtable virtualPaths)
	{
		this.listener = listener;
		this.appName = appName;
		// The root is made absolute because convertPath and compilePage take each file's relative
		// path as the part after rootPath.length() characters.
		this.rootPath = new File(path).getAbsolutePath();
		this.queue = null;
		this.virtualPaths = virtualPaths;
		// A blank name such as "  " and a null name both end up as "jasp0".
		if (appName != null && appName.trim().length() == 0) {
			this.appName = "jasp0";
		}

		if (appName == null) 
			this.appName = "jasp0";
		this.outputPath = dest;
		// Conversion begins as soon as the object is constructed, so every static field must
		// already be set by this point.
		worker = new Thread(this, "ASP2Servlet");
		worker.start();
	}

	/**
	* Runs the conversion, then notifies the listener.
	*/
	public synchronized void run() {
	
		try {
		
			runConversion();
			listener.completeProgress();
		}
		catch (Throwable t) {
			
		}
		// Sits outside the try, so the listener receives onConversionDone even when the conversion
		// or completeProgress throws.
		execute();
	}


	/**
	* Notifies the listener that the conversion is done and stops the worker thread.
	*/
	public void execute() {
		try {
			listener.onConversionDone();
			worker.stop();
		}
		catch (Throwable x) {}
	}
	
	
 private static void runConversion() {
 	try {
		java.io.PrintStream logger = null;
		String logFile = null;
		
		try {
			// setup the Error log.
			logFile = AppUtil.getAppHome();
			logFile = logFile + java.io.File.separator + "logs"+
			java.io.File.separator + "jasp.log";
			java.io.File file = new java.io.File(logFile);
			
			if (file.exists())
				file.delete();
			else if (!file.exists())
				file.createNewFile();
			
  		    logger = new java.io.PrintStream(
						new java.io.FileOutputStream(logFile, true));
  		    // From here on, System.err output goes to the log file, including the ERROR lines
  		    // printed below.
  		    System.setErr(logger);
  		    System.err.println("\n " + new java.util.Date() + " === J-ASP for :" + appName + " ===\n");
		}
		catch (Exception e) {
		}

		
		// ObjectRegistry is configured through static fields, which must be set before the
		// directories are created and any page is converted.
		new ObjectRegistry();
		ObjectRegistry.outputRoot = outputPath;
		ObjectRegistry.logger = listener;
		ObjectRegistry.pathRoots = virtualPaths;
		ObjectRegistry.servletMode = true;
		
		WebAppSetup.createWebAppDirs(outputPath);
	
		String globalAsa = rootPath + java.io.File.separator + "Global.asa";
		
		if (new File(globalAsa).exists()) {
			
			try {
			
				// The globalAsaMode flag is set only while Global.asa is converted, and it is cleared
				// below even if that step fails.
				ObjectRegistry.globalAsaMode = true;
				AspFileConverter tool = new AspFileConverter();

				tool.convertGlobalAsa(globalAsa, rootPath);
			}
			catch (Exception x) {
				listener.appendLog("ERROR: "+x.getClass().getName()+": "+x.getMessage());
				System.err.println("ERROR: "+x.getClass().getName()+" : "+x.getMessage());
			}
		}
		// This is cleared after the if, so the page conversions in convertPath always run with
		// globalAsaMode false.
		ObjectRegistry.globalAsaMode = false;
		
		convertPath(rootPath);
		
		ObjectRegistry.convertAll();
		ObjectRegistry.writeReportAndDispose(rootPath);
		
		// logger stays null if the log setup failed; in that case the log-file pointer is never
		// shown.
		if (logger!=null){
			logger.close();
			listener.appendLog("Please see " + logFile);
		}
	}
	catch(Throwable ex){
		listener.appendLog("ERROR: "+ex.getClass().getName()+": "+ex.getMessage());
				System.err.println("ERROR: "+ex.getClass().getName()+" : "+ex.getMessage());
	}
	
 } 

   private static void convertPath(String path) {
   	 
	  File   dir = new File(path);
	  // A root that is a plain file is converted as a single page, and a missing path is only
	  // logged.
	  if (!dir.exists() || !dir.isDirectory()) {
		if (dir.exists()) {
			convertFile(path);
		} else {
			listener.appendLog("Path not found: "+path);		
		}
		return;
	  }
	  String[] names = dir.list();
      File file = null;
      String fileName = null;
      String targetPath = null;
      
      for (int j = 0; j < names.length; j++) {
         
         fileName = path + File.separator + names[j];
         file = new File(fileName);
         if (file.isDirectory()) {
            convertPath(file.getAbsolutePath());
            continue;
         }
		 
		// For root /src and file /src/img/a.gif, the relative part is /img/a.gif; the copy is
		// placed at that path under outputPath.
		String relativePath = fileName.substring(rootPath.length());
		targetPath = outputPath + File.separator + relativePath;
		String lowerName = fileName.toLowerCase();
				
		// Lowercasing makes the match ignore case, so A.ASP is converted as well.
		if (lowerName.endsWith(".asp")) {
			convertFile(file.getAbsolutePath());
		    continue;	
		} else if (lowerName.endsWith(".inc") ||
					lowerName.endsWith(".asa")) {
			// Include and .asa files are neither converted nor copied; Global.asa is handled
			// earlier in runConversion.
			continue;			
		} 
		AspPageConverter.copyFile(file.getAbsolutePath(), targetPath);
		listener.appendLog("Copy "+file.getAbsolutePath()+" done ");
		
   }
 }
    
   
   
   private static void convertFile(String pagePath){
      compilePage(pagePath);  
   }
   
  private static void compilePage(String pagePath){
   	
      	   	
   	try{   		
		// For root /src and page /src/sub/a.asp this gives /sub/a.asp; after the leading separator
		// is dropped it becomes sub_a_asp, and it is lowercased below.
		String className = pagePath.substring(rootPath.length());
		// The result is empty when the page path equals the root, as for a single-file conversion;
		// the bare file name is used instead.
		if (className == null || className.length() == 0) {
			int pos = pagePath.lastIndexOf(File.separator);
			if (pos == -1) className = pagePath;
			else className = pagePath.substring(pos + 1);
		}
		if (className.startsWith(File.separator)) className = className.substring(1);
		// normalize the names based on the paths
		className = className.
			replace(File.separatorChar, '_').
			replace('/', '_').
			replace('.', '_');
   		  
   	   // A page that is already registered is skipped.
   	   if(!FileRegistry.isRegistered(pagePath)){
   	   	  
   	   	      ProjectView page = new AspFileConverter();
				
				// This local shadows the appName field and holds the page's directory.
				String appName = pagePath.substring(0, pagePath.lastIndexOf(File.separator));
				page.setPageClassName(className.toLowerCase());
				page.loadAndPrepare(pagePath, appName);
			
		}		
   	}
   	catch(Exception e){
   		listener.appendLog("ERROR: "+e.getClass().getName()+": "+e.getMessage());
   	}
   }
   
}
