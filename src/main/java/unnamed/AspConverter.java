/*
 * Converts an ASP application tree into a web application on a background thread and reports
 * progress to a dialog. The constructor copies its arguments into static fields and starts the
 * worker. The worker's run calls convertApplication and then execute. convertApplication sends
 * System.err to a log file, configures the static ObjectRegistry and converts Global.asa if
 * present. It then walks the source tree through convertPath, and only after that runs
 * ObjectRegistry.convertAll and writeReportAndDispose. All settings are static, so a new instance
 * replaces the settings seen by any conversion still running.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class AspConverter implements Runnable, Task {
   private static Vector            pendingFiles            = null;
   private static String            projectName;
   /**
    * Always absolute, because convertPath and convertPage strip its length from the absolute paths
    * of the files below it to get the part relative to the root.
    */
   private static String            sourceRoot;
   private static boolean           verbose                 = false;
   private static String            outputRoot              = null;

   /**
    * The thread object for this class
    */
   private static Thread            worker                  = null;
   /**
    * Receives log lines and the completion callbacks from the worker thread.
    */
   private static ConvertProgressDialog progress                = null;
   private static Hashtable         virtualPaths            = null;

   
   /**
    * All fields are assigned before worker.start(), because the worker reads them as soon as it
    * runs; the constructor returns at once while conversion goes on asynchronously.
    */
   public AspConverter(ConvertProgressDialog progress, String root, String targetRoot, 
                     String projectName, Hashtable virtualPaths) 
   {
      AspConverter.progress = progress;
      AspConverter.projectName = projectName;
      sourceRoot = new File(root).getAbsolutePath();
      outputRoot = targetRoot;
      verbose = false;
      pendingFiles = null;
      AspConverter.virtualPaths = virtualPaths;
      worker = new Thread(this, "ASP2JSP");
      worker.start();
   }
   
   
   /**
    * Errors from conversion or completeProgress are dropped so that execute is reached in every
    * case.
    */
   public synchronized void run() 
   {
   	try
   	{
      	convertApplication();
      	progress.completeProgress();
   	}
   	catch(Throwable e) {;}
      
      this.execute();
   }
   
   
   /**
    * Runs on the worker thread itself at the end of run, so worker.stop() stops the current
    * thread; whatever that throws, ThreadDeath included, is caught and dropped here.
    */
   public void execute() 
   {
   	try
   	{
      	progress.onConversionDone();
      	worker.stop();
   	}
   	catch(Throwable e){;}
   }
   
   
   /**
    * The order matters. The error log is set up first, then the registry, then Global.asa, then
    * the source tree. convertAll runs only after every page has been loaded, and
    * writeReportAndDispose runs last.
    */
   private static void convertApplication() 
   {
   	try
   	{
	      PrintStream out = null;
	      String errLogFile = null;
	      
	      try
	      {
	      	// If building the log path or opening the file fails, out stays null, System.err is
	      	// left unchanged and conversion goes on.
	      	errLogFile = AppUtil.getAppHome();
	      	errLogFile += File.separator+"logs"+File.separator+"jasp.log";
	      	
	      	File file = new File(errLogFile);
				// An existing log is deleted so each run starts a fresh file; the append-mode
				// stream below creates it again.
				if (file.exists()) file.delete();
				else
				if (!file.exists()) file.createNewFile();
				   
				out = new PrintStream (new FileOutputStream(errLogFile,true));
				// From here on, every printStackTrace in the process, including those in this
				// class, writes to the log file.
				System.setErr(out);
				System.err.println("\n "+new Date()+" === J-ASP for :"+projectName+" ===\n");
	      }
	      catch(Exception ex ){;}   	
	      
	      // The registry is configured through static fields, so they are set before WebAppSetup
	      // runs and before any page is touched.
	      new ObjectRegistry();
	      ObjectRegistry.outputRoot = outputRoot;
	      ObjectRegistry.logger = progress;
	      ObjectRegistry.pathRoots = virtualPaths;
	      ObjectRegistry.servletMode = false;
	      WebAppSetup.createWebAppDirs(outputRoot);
	      
	   	if (verbose) ObjectRegistry.noCleanup = true;
	   	
	   	// parse global.asa file if it exists
	   	String globalASA = sourceRoot;
	      globalASA += File.separator + "Global.asa";
	      File src = new File(globalASA);
	      if (src.exists()) {
	         try
	         {
	            // globalAsaMode is true only while Global.asa is converted and is reset before the
	            // tree walk.
	            ObjectRegistry.globalAsaMode = true;
	            String srcValue = src.getAbsolutePath();
	            AspFileConverter converter = new AspFileConverter();
	            converter.convertGlobalAsa(srcValue, outputRoot);
	         }  
	         catch (Exception e)
	         {
	            e.printStackTrace();
	            progress.appendLog("ERROR: " + e.getClass().getName() + ": " + e.getMessage());
	            progress.appendLog("ERROR: " + e.getClass().getName() + ": " + e.getMessage());
	         }
	      	}
	   	
	      
	      ObjectRegistry.globalAsaMode = false;
	      
	   	// The walk copies and parses non-ASP files immediately, while .asp pages only go through
	   	// convertPage here.
	   	convertPath(sourceRoot);
	   	
	   	ObjectRegistry.convertAll();
	   	
	   	ObjectRegistry.writeReportAndDispose(sourceRoot);
	      
	      if (out!=null)
	      {
	      	out.close();
	      	progress.appendLog("Please see "+errLogFile);
	      }
   	}
   	catch(Throwable e)
    	{
      	e.printStackTrace();
      	progress.appendLog("ERROR: " + e.getClass().getName() + ": " + e.getMessage());
      	progress.appendLog("ERROR: " + e.getClass().getName() + ": " + e.getMessage());
    	}
   }
   
   
   /**
    * Recurses depth first. A file's output path is its path minus sourceRoot, placed after
    * outputRoot: with sourceRoot /src and outputRoot /out, /src/img/a.gif maps to /out plus a
    * separator plus /img/a.gif. Extensions are compared in lower case, so Page.ASP counts as .asp.
    * A srcPath that is a plain file goes straight to convertFile.
    */
   private static void convertPath(String srcPath) 
   {
      File file = new File(srcPath);     
      if (file.exists() && file.isDirectory()) 
      {
         String [] paths = file.list();
         String path;
         String pathLower;
         String pathToOutput = null;
         File src;

         for (int i = 0; i < paths.length; i++) 
         {
            path = srcPath + File.separator + paths[i];
            src = new File(path);
            if (src.isDirectory()) {
            	convertPath(src.getAbsolutePath());
            }
            else
            {
            	pathToOutput = path.substring(sourceRoot.length());
            	pathToOutput = outputRoot + File.separator + pathToOutput;
            	pathLower = path.toLowerCase();
            	
            	if (pathLower.endsWith(".asp"))
            	{
            	   convertFile(src.getAbsolutePath());
            	}
            	else
            	if ( pathLower.endsWith(".htm") ||
            		  pathLower.endsWith(".html") || 
            		  pathLower.endsWith(".js") )
            	{
            		AspPageConverter.convertFile(src.getAbsolutePath(), pathToOutput);
            		progress.appendLog("Parse "+src.getAbsolutePath()+" done ");
            	}
            	else
            	if ( !pathLower.endsWith(".inc") &&
            		  !pathLower.endsWith(".asa") )
            	{
            		// .inc and .asa files are neither parsed nor copied
            		AspPageConverter.copyFile(src.getAbsolutePath(), pathToOutput);
            		progress.appendLog("Copy "+src.getAbsolutePath()+" done ");
            	}
            }
         }
         
      } else {
         if (file.exists()) {
            convertFile(srcPath); 
         } else {
         	// A missing path is only logged; nothing is thrown.
         	progress.appendLog("Path not found: " + srcPath);
         }
      }
   }
   
   
   private static void convertFile(String srcPath) 
   {
         convertPage(srcPath);
   }
   
   
   /**
    * Derives the output directory from the page's parent directory. For sourceRoot /src and page
    * /src/a/b.asp, srcLocation is /src/a, and the relative part /a is appended after outputRoot
    * and a separator. A page directly in /src gets an empty relative part.
    */
   private static void convertPage(String srcPath) 
   {
   	if (!(new File(srcPath)).exists())
      	return;
   	
   	try
   	{
	   	ProjectView page = new AspFileConverter();
	      String outputLocation = null;
	      int index = srcPath.lastIndexOf(File.separator);
	      String srcLocation;
	      if (index > 0) 
	      {
	         srcLocation = srcPath.substring(0, index);
	      } 
	      else 
	      {
	         srcLocation = "";
	      }
	      
	      if (sourceRoot.length() >= srcLocation.length())
	      {
	         outputLocation = "";
	      }
	      else 
	      {
	         outputLocation = srcLocation.substring(sourceRoot.length());
	      }
	      outputLocation = outputRoot + File.separator + outputLocation;
	      page.setOutputDir(outputRoot);
	      // Files that are already registered are skipped, but only after setOutputDir has run.
	      if (FileRegistry.isRegistered(srcPath)) {
	         return;
	      }
	      page.loadAndPrepare(srcPath, outputLocation);
   	}
   	catch(Throwable e)
   	{
      	// A thread stop is re-thrown rather than logged; any other failure is logged and the walk
      	// goes on with the next file.
      	if (e instanceof ThreadDeath) throw (ThreadDeath) e;
      	e.printStackTrace();
      	progress.appendLog("ERROR: " + e.getClass().getName() + ": " + e.getMessage());
    	}
   	
   }
}
