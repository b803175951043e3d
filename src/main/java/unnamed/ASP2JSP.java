/*
 * Converts ASP sources into a JSP web application from the command line. main sorts the arguments
 * into an output directory, a table of virtual to physical paths and a list of inputs, stores them
 * through the constructor in static fields, and calls runConversion. That method sends System.err
 * to a log file, configures the static fields of ObjectRegistry and creates the output
 * directories. It then converts a single input as an application root with Global.asa first, or
 * several inputs one by one. currentRoot must be set before any file is converted, because output
 * paths are cut relative to it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class ASP2JSP
{
   private static Vector    queue = null;
   private static String    aspRoot;
   private static String    currentRoot;
   private static boolean   verbose = false;
   private static String    outputDir=null;
   private static ConvertProgressDialog progress=new ConvertProgressDialog();
   private static Hashtable virtualPaths=null;
   private static Vector inputs=null;
    /**
     * Fills the static fields runConversion reads and resets verbose and queue; the instance
     * itself keeps nothing.
     */
    public ASP2JSP(Vector inputs,String outputDir ,String aspRoot,Hashtable virtualPaths) {
	this.aspRoot=aspRoot;
	this.inputs=inputs;
	this.outputDir=outputDir;
	verbose = false;
	queue=null;
	this.aspRoot =null;
	this.virtualPaths=virtualPaths;
}
    private static void runConversion(){
	if (inputs == null)
		return;	
	try   {
	       PrintStream stream = null;
	       String logFile=null;
		// Create the logger
		try{
			// The log is at the application home under logs/jasp.log; an existing file is deleted,
			// so the append-mode stream below starts a fresh file each run. A failure before the
			// stream opens leaves stream null and System.err unchanged, and conversion still goes
			// on.
			logFile=AppUtil.getAppHome();
			logFile=logFile+File.separator+"logs"+File.separator+"jasp.log";
			File f=new File(logFile);
			if(f.exists())
				f.delete();
			else if(!f.exists())
				f.createNewFile();
			stream = new PrintStream( new FileOutputStream( logFile,true) );
			System.setErr( stream );
			System.err.println( "\n  === J-ASP Conversion ===\n" + new Date() + "\n");
		}catch(Exception se){
		}

                // ObjectRegistry is configured only through static fields, and these must be set
                // before any file is converted; the progress dialog doubles as its logger.
                new ObjectRegistry();
                ObjectRegistry.outputRoot=outputDir;
	        ObjectRegistry.logger=progress;
		ObjectRegistry.pathRoots=virtualPaths;
		ObjectRegistry.servletMode=false;
		WebAppSetup.createWebAppDirs(outputDir);
	    	if (verbose)
			ObjectRegistry.noCleanup  = true;

		// Generate java classes
		currentRoot=null;
		
		// One input is treated as an application root; zero or several inputs are each converted
		// separately and the report gets a null root. Example: -out o a.asp b.asp gives two
		// inputs, so both pass through convertPath.
		if(inputs.size() != 1){
		    currentRoot=null;
		    for(int i=0;i < inputs.size(); i++){
			convertPath((String)inputs.elementAt(i));
		    }
		    ObjectRegistry.convertAll();
		    ObjectRegistry.writeReportAndDispose(null);
		}else {
		    currentRoot=new File((String)inputs.elementAt(0)).getAbsolutePath();
                    convertApplication();
		}
		if(stream !=null){
			stream.close();
		}
		System.out.println("Please see "+logFile);
	} catch( Throwable e ){
            e.printStackTrace();
   	}	
  }// end runConversion()


    // process an ASP file or directory
    private static void convertPath( String fileName ){
	File f=new File(fileName);
	if(!f.exists())	
	    return;
	// currentRoot is reset per input. For a file, its own path becomes the root, so convertAspFile
	// finds the folder shorter than the root and writes straight into outputDir.
	if(f.isDirectory()){
	    currentRoot=f.getAbsolutePath();
	    convertDirectory( currentRoot );
	}else {
	    currentRoot=f.getPath();
	    convertFile(fileName);	    
	}
    }
    private static void convertApplication() {
	try{
	    // Global.asa is looked for only directly under the root; the walk below skips every .asa
	    // file, so it is converted only through convertGlobalAsa.
	    String fileName=currentRoot+File.separator+"Global.asa";
	    File f = new File(fileName);
	    if( f.exists()){
		try{		
		    // Global.asa is parsed first with globalAsaMode set; the flag is cleared before the rest of
		    // the tree is walked. A failure is logged and the walk still runs.
		    ObjectRegistry.globalAsaMode=true;
		    fileName = f.getAbsolutePath();
		    AspFileConverter newfile = new AspFileConverter();
		    newfile.convertGlobalAsa( fileName, outputDir );		   
		}catch( Exception ep ){
			ep.printStackTrace();
			progress.appendLog( "ERROR: " + ep.getClass().getName() + ": " + ep.getMessage() ); 			
		}
	    }
	    ObjectRegistry.globalAsaMode=false;
	    // process all files in the tree
	    convertDirectory( currentRoot );
            // Conversion of the collected files happens only after the whole tree is loaded; the
            // report then receives the root path.
            ObjectRegistry.convertAll();	
	    ObjectRegistry.writeReportAndDispose( currentRoot );

	} catch( Throwable e ){
            e.printStackTrace();
	}
    }
    private static void convertDirectory( String dirName ) {
	File dir = new File( dirName );
	// A path that exists but is not a directory is converted as a single file; a missing one is
	// only logged.
	if( !dir.exists() || !dir.isDirectory() ){
		if(dir.exists()){
			convertFile(dirName);
		}else{
			progress.appendLog( "Path not found: " + dirName );
		}
		return;
	}

	// dir.list gives bare names, so each is joined back onto dirName; subdirectories recurse with
	// absolute paths, which keeps the substring against currentRoot aligned.
	String[] list = dir.list();
	File f = null;
    	String fileName = null;
	String jspPath=null;

	for( int i=0; i<list.length; i++ ){
	    fileName = dirName+File.separator+list[i];
	    f = new File( fileName );
	    if( f.isDirectory() ){
	    	// convert a child directory
	    	convertDirectory( f.getAbsolutePath() );
	    } else{
		// Create a path wherein it would be written.
	    	String tmp=fileName.substring(currentRoot.length());
	        // The relative part keeps its leading separator: root /app, file /app/img/a.gif and
	        // output /out give /out//img/a.gif.
	        jspPath=outputDir+File.separator+tmp;
		// Check the file extention.
	        String lower=fileName.toLowerCase();
	        // Extensions are compared on the lowercased path, so .ASP counts as .asp; .inc and
	        // .asa files are skipped and unknown types are copied.
	        if(lower.endsWith(".asp")){
		    convertFile(f.getAbsolutePath());
		}else if(lower.endsWith(".htm")||lower.endsWith(".html")||lower.endsWith(".js")){
		    AspPageConverter.convertFile( f.getAbsolutePath(), jspPath );
		    progress.appendLog( "Parse " + f.getAbsolutePath() + " done " );
		}else if(lower.endsWith(".inc") || lower.endsWith(".asa"))
		    continue;
		else{
		    AspPageConverter.copyFile( f.getAbsolutePath(), jspPath );
		    progress.appendLog( "Copy " + f.getAbsolutePath() + " done " );
		}
	    }
	}
    }

    private static void convertFile( String fileName ){
	    convertAspFile( fileName );
    }

    // process an ASP file
    private static void convertAspFile( String aspFile )
    {
    	// Missing files are ignored silently. A separator at index 0, or none at all, gives an
    	// empty folder.
    	if( !new File( aspFile ).exists() )
	    return;
    	try{
	    ProjectView project= new AspFileConverter();
	    String jspPath=null;
	    int index=aspFile.lastIndexOf(File.separator);
	    String strContext=null;
	    if(index >0)
		strContext=aspFile.substring(0,index);
	    else
		strContext="";
	    String strRelativePath=null;
	    // Example: root /app and file /app/sub/p.asp give folder /app/sub, relative part /sub and
	    // output /out//sub; a file in the root itself gets an empty relative part.
	    if(currentRoot.length() >= strContext.length())
		strRelativePath="";
	    else	    
	    	strRelativePath=strContext.substring(currentRoot.length());
	    jspPath=outputDir+File.separator+strRelativePath;	
	    project.setOutputDir(outputDir);
	    // Returns before loading when FileRegistry.isRegistered reports the file, so a file
	    // reached twice is loaded once; any error below is printed and logged, and the walk
	    // continues.
	    if(FileRegistry.isRegistered(aspFile)){
		return;
	    }
	    project.loadAndPrepare( aspFile, jspPath );
    	} catch( Throwable e ){
            e.printStackTrace();
	    progress.appendLog( "ERROR: " + e.getClass().getName() + ": " + e.getMessage() );
    	}
    }

/**
     * Program entry point.
     *
     * @param args[] Command line arguments are passed to the conversion process.
     * @see ASP2JSP#printUsage
     */
    public static void main( String args[] )
    {
	// Fewer than three arguments cannot hold -out, its directory and one input, so usage is
	// printed instead.
	if(args==null || args.length < 3) {
		printUsage();
		return;	
	}
	String outputDir=null;
	Vector asps=new Vector();
	Hashtable virtualPaths=new Hashtable();
        for(int i=0; i < args.length; i++ ){
		// Switches match in either case with - or /; -v consumes two values and keys the table by
		// the lowercased virtual path. Example: -out o -v /Lib c:/lib a.asp gives outputDir o,
		// {/lib to c:/lib} and inputs [a.asp].
		if(args[i].equalsIgnoreCase("-out"))
		    outputDir=args[++i];	
		else if(args[i].equalsIgnoreCase("/out"))
		    outputDir=args[++i];
		else if(args[i].equalsIgnoreCase("-v")){
			virtualPaths.put(args[++i].toLowerCase(),args[++i]);
		}else if(args[i].equalsIgnoreCase("/v")){
			virtualPaths.put(args[++i].toLowerCase(),args[++i]);
		}else
		    asps.addElement(args[i]);
	}
	// The object is discarded; constructing it only stores the values runConversion then reads.
	new ASP2JSP(asps,outputDir,null,virtualPaths);
	runConversion();
    }

    /**
     * Display the command line usage
     */
    private static void printUsage()
    {
        // Usage goes to System.out, which runConversion never redirects, so it always reaches the
        // console.
        System.out.println( " J-ASP Conversion 3.1 Copyright 2002 Examplesoft" );
	System.out.println(" Usage: java [-classpath <jars>] ASP2JSP [options] <-out directory> {aspfiles}");
	System.out.println("");	
	System.out.println("   <jars>            - path to all jars in <J-ASP>/lib/ ");	
	System.out.println("   -out directory    - The .jsp file will be placed in this directory. ");	
	System.out.println("   aspfiles          - the asp files or a directory. ");
	System.out.println(" options ");
	System.out.println("   -v virtualpath physicalpath  - Specify the virtual path and physical path. ");
	System.out.println(" Examples: ");	
        System.out.println(" 1. java ASP2JSP -out e:\\jsp e:\\asp");
	System.out.println("    All asp files in e:\\asp will be converted into JSP file in e:\\jsp");
	System.out.println(" 2. java ASP2JSP -out e:\\jsp e:\\asp\\m1.asp e:\\asp\\m2.asp");
	System.out.println("    Convert m1.asp and m2.asp files into JSP file in e:\\jsp");
	System.out.println(" ");
    }
}
