package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AspPageGenerator {
	
	private JspText token = null;
	private AspFileConverter context = null;
	private StringBuffer bodyBuffer;  //index html page body.
	private String initArgument = null;
	private String className = null;
	private String outputDir = null;
	public boolean hasInitCode = false;
	String fileName;
	String parentPath;
	StringBuffer scriptBuffer; //static page script buffer.
	public String pageLanguage = null;
	private boolean inScriptBlock = false; //script block was started !
	private Vector procedures;
	private MethodSourceWriter currentProcedure = null;
	private Vector childPages;
	private AspPageGenerator activeChildPage = null;
	private StringBuffer memberDecls = null;
	private StringBuffer initCode = null;
	public StringBuffer constructorCode = null;
	private StringBuffer pendingText = null;
	private String classHeader = null;
	private String contentType = null;
	private Vector declaredVars; //tracked variables.
	public boolean isGlobalAsa = false;
	public String globalAsaPath = null;
	private String pageClassName = null;
	private ProjectView projectView;
	private int lastLineNo = -1;
	
	public AspPageGenerator(AspFileConverter context) {
		super();
		this.context = context;
	}
	
	/**
	 * Output directory.
	 * @param otd
	 */
	public void setOutputDir(String otd) {
		this.outputDir = otd;
	}
	
	public void setContentType(String contentType) {
		// Values are wrapped in quotes unless already quoted: text/html becomes "text/html". A
		// blank value clears the field. writeServlet then falls back to "text/html", and
		// writeJspPage writes no contentType directive.
		if (contentType.startsWith("\"") && contentType.endsWith("\"")) {
			this.contentType = contentType;
		} else {
			this.contentType = "\"" + contentType + "\"";
		}
		if (contentType.trim().length() == 0) {
			this.contentType = null;
		}
	}

	/**
	 * Java class name of the generated class.
	 * @param className
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	
	public void setPageClassName(String otd) {
		this.pageClassName = otd;
	}

	/**
	 * Asp source file name, which is as jsp output file name.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * Set the current token.
	 * @param token
	 */
	public void setToken(JspText token) {
		this.token = token;
	}

	/**
	 * Append the script source code.
	 * @param script
	 */
	public void write(Object script) {
		// scriptBuffer is created even when the call is forwarded to a parent or a procedure. Once
		// any script has been appended, emitInclude and appendContent write to scriptBuffer
		// instead of bodyBuffer.
		if (scriptBuffer == null) {
			scriptBuffer = new StringBuffer();
		}
		if (this.activeChildPage != null) {
			activeChildPage.write(script);
		} else if(currentProcedure != null) {
			currentProcedure.appendBody(script);
		} else if (className != null) {
			// Code of a class body outside its procedures, such as a fixed array's bound, runs in
			// the constructor.
			if (constructorCode == null) {
				constructorCode = new StringBuffer();
			}
			constructorCode.append("    ").append(script);
		} else {
			// start new section.
			if (!this.inScriptBlock && !this.isGlobalAsa) {
				if (!ObjectRegistry.servletMode) {
					scriptBuffer.append("<%\n");
				} 
			}
			// Held text is written before the script so the output keeps the source order.
			if (this.pendingText != null) {
				String old = pendingText.toString();
				scriptBuffer.append(old);
				pendingText = null;
			}
			scriptBuffer.append(script);
			this.inScriptBlock = true;
			// Recorded so emitInclude can tell whether the next raw text starts on the same token
			// offset. token must be set before this branch runs.
			this.lastLineNo = token.line;
		}
	}
	
	private void writeResponseLines(String padding, String old) {
		// Only acts while a procedure is open. Otherwise the text is discarded.
		if(currentProcedure != null) {
			StringBuffer sbf = new StringBuffer();
			Lexer lexer = new Lexer(old);
			String currLine = lexer.readLine();
			while(currLine !=null) {
				if (currLine.length() > 0) {
					// A last line that the text does not end with a newline gets no "\n", so the
					// output does not gain a trailing newline. Empty lines are dropped.
					if (lexer.isEnd() && !old.endsWith("\n")) {
						sbf.append(padding).append("Response.Write(\"");
						sbf.append(currLine).append("\");\n");
					} else {
						sbf.append(padding).append("Response.Write(\"");
						sbf.append(currLine).append("\\n\");\n");
					}
				}
				currLine = lexer.readLine();
			}
			write(sbf);
		} else {
			return;
		}
	}
	
	/**
	 * Include file source code.
	 */
	public void emitInclude(String padding) {
		// Kind 0 tokens are written as an include directive naming token.value. All other kinds
		// write token.value itself.
		if (token.kind == 0) { //directly write string value.
			if (activeChildPage != null) {
				String old = "<%@ include file=\"" + token.value + "\" %>";
				activeChildPage.writeResponseLines(padding, old);
			} else if (currentProcedure != null) {
				// should not process at here!
				return;
			} else if (scriptBuffer != null) {
				if (this.pendingText != null) {
					String old = pendingText.toString();
					if (inScriptBlock) {
						scriptBuffer.append(old);
					}
					pendingText = null;
				}
				// A directive cannot sit inside a scriptlet, so any open block is closed first.
				if (inScriptBlock) {
					scriptBuffer.append("%>\n");
				}
				inScriptBlock = false;
				scriptBuffer.append("<%@ include file=\"" + token.value + "\" %>");
			} else { 
				if (this.bodyBuffer == null) {
					bodyBuffer = new StringBuffer();
				}
				bodyBuffer.append("<%@ include file=\"" + token.value + "\" %>");
			}
		} else {
			if (activeChildPage != null) {
				//process procedure in child page.
				activeChildPage.writeResponseLines(padding, token.value);
			} else if (currentProcedure != null) {
				emitResponseWrites(padding);
			} else if (scriptBuffer != null) {
				if (this.pendingText != null) {
					String old = pendingText.toString();
					if (inScriptBlock) {
						scriptBuffer.append(old);
					}
					pendingText = null;
				}
				if (this.inScriptBlock) {
					scriptBuffer.append("%>");
					// A newline follows "%>" only when this token starts at a different offset
					// than the last script. Text from the same offset stays on one line.
					if (this.token.line != this.lastLineNo) {
						scriptBuffer.append("\n");
					}
				}
				this.inScriptBlock = false;
				this.lastLineNo = -1;
				scriptBuffer.append(token.value);
			}  else {
				if (this.bodyBuffer == null) {
					bodyBuffer = new StringBuffer();
				}
				bodyBuffer.append(token.value);
			}
			
		}
		
	}
	
	/**
	 * Append text(<HTML>) and so on.
	 */
	public void appendText(String text, String end) {
		if (this.activeChildPage != null) {
			this.activeChildPage.appendText(text, end);
		} else if (currentProcedure != null) {
			write(end + text);
		} else {
			// Outside a procedure, text is held until the next consumer claims it. write,
			// writeDeclaration and emitInclude write it out, addProcedure uses it as the annotation,
			// and addChildPage uses it as the child's class header.
			if (this.pendingText == null) {
				pendingText = new StringBuffer();
			}
			pendingText.append(end).append(text);
		}
	}
	
	/**
	 * Emit variable declaration string.
	 * @param var
	 */
	public void writeDeclaration(VbVariable var) {
		if (var.generated || var.frozen) return; //generated or frozen variable.
		// Only the pass that writes the page declares: an earlier pass notes the use, so a page
		// variable that a procedure assigns or indexes is declared as a member.
		if (context.getScriptEngine().getMode() != 4) { useVariable(var); return; }
		// var.fileName is compared, ignoring case, with the current file name. Variables from other
		// files are skipped here.
		if (!var.fileName.equalsIgnoreCase(this.context.fileName)) {
			return; //not in this file.
		}
		if (var.kind != 0 && var.kind != SymbolTable.kindConst) return ;
		if (this.activeChildPage != null) {
			activeChildPage.writeDeclaration(var); //delegate to child page.
		} else {
			// Optional variables, and kind 12 variables without a staticOwner, become class
			// members. For kind 0 the initializer also goes into constructorCode. All other
			// variables are declared in the procedure preamble or in the page init code.
			// A name declared in a class body, outside its procedures, is a member too.
			if (var.optional || (var.kind == SymbolTable.kindConst && var.staticOwner == null)
					|| (className != null && currentProcedure == null)) {
				if (this.memberDecls == null) {
					memberDecls = new StringBuffer();
				}
				if (this.pendingText != null) {
					String old = pendingText.toString();
					memberDecls.append(old);
					pendingText = null;
				}
				memberDecls.append("    ").append(var.getDeclaration());
				if (var.kind == 0) {
					this.hasInitCode = true; //has initialize members method code.
					if (constructorCode == null) {
						constructorCode = new StringBuffer(); 
					}
					// The extra indent matches code that ends up inside a class or servlet method
					// body.
					if (className == null && !ObjectRegistry.servletMode) {
					  constructorCode.append("    ").append(var.getInitializer());
					} else {
					  constructorCode.append("    ").append("    ").append(var.getInitializer());
					}
				}
			} else {
				if (currentProcedure != null) {
					currentProcedure.appendPreamble(var.describe());
				} else {
					if (initCode == null) {
						initCode = new StringBuffer();
					}
					if (pendingText != null) {
						String old = pendingText.toString();
						initCode.append(old);
						pendingText = null;
					}
					if (ObjectRegistry.servletMode){
						initCode.append("    ");
					}
					initCode.append("    ").append(var.describe());
				}
			}
			// Marking the variable makes the guard at the top of this method emit it at most once.
			var.generated = true; //marked this variable was generated.
		}
	}
	
	public void useVariable(VbVariable var) {
		if (!this.context.fileName.equalsIgnoreCase(var.fileName)) {
			//variable from another file, inside a child page or procedure it must be declared at module level.
			if (this.activeChildPage != null || this.currentProcedure != null) {
				// Setting optional makes writeDeclaration declare the variable as a member instead of
				// a local.
				var.optional = true; //must declared at this module.
			} else {
				return; //store at initialize area.
			}
		} else {
			if (var.kind != 0 && var.kind != SymbolTable.kindConst) return;
			if (this.activeChildPage != null) {
				this.activeChildPage.useVariable(var);
			} else {
				//inside a procedure, variables of an outer body are promoted to optional.
				if (this.currentProcedure != null) {
					int bodyDepth = context.getScriptEngine().getSymbolTable().getDepth(); //sub body depth.
					// A variable declared at a shallower depth than the current procedure block is
					// visible from outside the procedure, so it is promoted.
					if (var.depth < bodyDepth) {
						var.optional = true; //must promoted.
					}
				}
			}
		}
	}
	
	/**
	 * Add a new procedure
	 * @param method
	 */
	public void addProcedure(MethodSourceWriter method) {
		if (this.activeChildPage != null) {
			this.activeChildPage.addProcedure(method);
			return;
		}
		// From here on, write and appendText go into this procedure until endProcedure.
		// Child pages forward the call, so every procedure is collected on the root page.
		this.currentProcedure = method;
		if (this.procedures == null) {
			this.procedures = new Vector();
		}
		int found = -1;
		MethodSourceWriter last = null;
		VbVariable var = method.method;
		for ( int i = 0, size = procedures.size(); i < size ; i ++ ) {
			MethodSourceWriter next = (MethodSourceWriter)procedures.elementAt(i);
			// Matches on the identity of the method variable, not on its name.
			if (next.method == var) { // maybe exists.
			  last = next;
			  found = i;
			  break;
			}
		}
		// A redefinition replaces the earlier writer, moves it to the end of the list and keeps
		// the earlier preamble. The warning is issued only in mode 4.
		if (found != -1) {
			procedures.remove(last);
			if (context.getScriptEngine().getMode() == 4) {
				context.getResult().addWarning("'" + var.name + "' is redefined");
			}
			method.appendPreamble(last.preamble);
		}
		if (pendingText != null) {
			method.annotation = pendingText.toString();
			pendingText = null;
		}
		procedures.addElement(method);
	}
	
	/**
	 * Close procedure.
	 */
	public void endProcedure() {
		if (this.activeChildPage != null) {
			this.activeChildPage.endProcedure();
		} else {
			this.currentProcedure = null;
		}
	}
	
	/**
	 * Append a new child page.
	 */
	public void addChildPage(AspPageGenerator generator) {
		// This page keeps the new generator as activeChildPage and forwards
		// every later append, variable and procedure to it until endChildPage runs. The generator
		// is also listed in childPages, so its class source is written into this page's output.
		this.activeChildPage = generator;
		if (this.childPages == null) {
			childPages = new Vector();
		}
		generator.parentPath = this.parentPath;
		if (this.pendingText != null) {
		   generator.classHeader = this.pendingText.toString();
		   this.pendingText = null;
		}
		this.childPages.addElement(generator);
	}
	
	/**
	 * Ends the active child page, so that output goes to this page again.
	 */
	public void endChildPage() {
		// Must be called before writing this page. Until then all output is forwarded to the
		// child.
		this.activeChildPage = null;
	}
	
	public Object buildClassSource() {
		StringBuffer source = new StringBuffer();
		source.append("\n");
		if (this.classHeader != null) {
			source.append(classHeader);
		}
		source.append("public class ").append(className); //class declare
		source.append(" extends vbclass {\n"); //class declare end.
		if (memberDecls != null) {
			source.append(memberDecls); //variable declare
		}
		source.append("\n");
		String startInset = "    ";
		String innerInset = startInset + "    ";
		source.append(startInset).append("public ").append(className).append("() throws Exception {\n");
		if (constructorCode != null) {
			source.append(constructorCode); //if statement is not empty.
		}
		String destroyCall = null;
		if (this.procedures != null) {
			for (int i = 0 ; i < procedures.size() ; i ++) {
				MethodSourceWriter method = (MethodSourceWriter)procedures.elementAt(i);
				// Class_Initialize is matched ignoring case and called at the end of the
				// constructor, after constructorCode. If several Class_Terminate procedures exist,
				// the last one listed becomes the destroy call.
				if (method.method.name.equalsIgnoreCase("Class_Initialize")) { //is initialize.
					source.append(innerInset).append(method.method.name).append("();\n");
				}
				if (method.method.name.equalsIgnoreCase("Class_Terminate")) {
					destroyCall = method.method.name;
				}
			}
		}
		source.append(startInset).append("}\n\n");
		if (procedures != null) {
			for (int i = 0 ; i < procedures.size() ; i ++) {
				MethodSourceWriter method = (MethodSourceWriter)procedures.elementAt(i);
				source.append(method.buildSource());
			}
		}
		if (destroyCall != null) {
			source.append(startInset).append("public void destroy() throws Exception {\n");
			source.append(innerInset);
			// innerInset plus startInset gives 12 spaces of indent.
			source.append(startInset).append(destroyCall).append("();\n");
			source.append(startInset).append("}\n");
		}
		source.append("} \n\n");
		return source;
	}
	
	/**
	 * build script page static output.
	 * <html>, and so;
	 */
	public void emitResponseWrites(String padding) {
		StringBuffer sb = new StringBuffer();
		String old = token.value.toString();
		Lexer lexer = new Lexer(old);
		String currLine = lexer.readLine();
		while(currLine != null) {
			if (currLine.length() > 0) {
				if (lexer.isEnd() && !old.endsWith("\n")) {
				  sb.append(padding).append("Response.Write(\"");
				  sb.append(currLine).append("\");\n");
				} else {
				  sb.append(padding).append("Response.Write(\"");
				  sb.append(currLine).append("\\n\");\n");
				}
			}
			currLine = lexer.readLine();
		}
		write(sb);
	}
	
	/**
	 * Create global.asa servlet write.
	 */
	public void writeGlobalAsa(Vector localVars) {
		RandomAccessFile ras = null;
		try {
			fileName = ObjectRegistry.outputRoot + File.separator + "WEB-INF" + 
				File.separator + "classes";
			Vector declVars = ObjectRegistry.objectClasses;
			File outDir = new File(fileName);
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			File outFile = new File(fileName + File.separator + "Global.java");
			// The old file is deleted first because RandomAccessFile in "rw" mode does not
			// truncate. A shorter new file would otherwise keep trailing bytes from the old one.
			// writeBytes keeps only the low 8 bits of each char.
			if (outFile.exists()) {
				outFile.delete();
			}
			ras = new RandomAccessFile(outFile, "rw");
			importObjectClasses();
			String title = projectView.getImportText();
			String start = title + "public class Global extends ASPGlobal {\n";
			ras.writeBytes(start);
			String currText = "";
			if (declVars != null) {
				VbVariable vb = null;
				for (int i = 0 ; i < declVars.size() ; i ++) {
					vb = (VbVariable)declVars.elementAt(i);
					if (vb.isPointer) {
					  currText += "    " + vb.getTypeName();
					  currText += " " + vb.name + " = null;\n";
					}
				}
				ras.writeBytes(currText);	
			}
			String initApp = "";
			String initSession = "";
			VbVariable vb = null;
			if (declVars != null) {
				for (int i = 0 ; i < declVars.size() ; i ++) {
					vb = (VbVariable)declVars.elementAt(i);
					if (vb.isPointer) {
						// objectScope 100 places the object in Application.StaticObjects. Any other
						// objectScope places it in Session.StaticObjects. writeServlet and
						// writeJspPage read the objects back by the same name.
						if (vb.objectScope == AspFileConverter.APPLICATION_SCOPE) {
							initApp += "        " + vb.name + " = new ";
							initApp += vb.getTypeName() + "();\n";
							initApp += "  Application.StaticObjects().setItem(\"";
							initApp += vb.name + "\"," + vb.name + ");\n";
						} else {
							initSession += "        " + vb.name + " = new ";
							initSession += vb.getTypeName() + "();\n";
							initSession += "        Session.StaticObjects().setItem(\"";
							initSession += vb.name + "\"," + vb.name + ");\n"; 
						}
					}
				}
			}
			ras.writeBytes("    public void application_init() throws Exception {\n");
			ras.writeBytes(initApp);
			ras.writeBytes("    }\n\n");
			ras.writeBytes("    public void session_init() throws Exception {\n");
			ras.writeBytes(initSession);
			ras.writeBytes("    }\n\n");
			if (memberDecls != null) {
				ras.writeBytes(memberDecls.toString());
			}
			if(initCode != null) {
				ras.writeBytes(initCode.toString());
			}
			ras.writeBytes("    public Global() { \n");
			if (scriptBuffer != null) {
				String initLines = "    try {\n";
				if (constructorCode != null) {
					initLines += constructorCode.toString();
				}
				initLines += scriptBuffer.toString() ;
				initLines += "    } catch(Exception ex) { }\n";
				ras.writeBytes(initLines);
			}
			ras.writeBytes("    }\n");
			if (procedures != null) {
				for (int i = 0 ; i < procedures.size() ; i ++) {
					this.currentProcedure = (MethodSourceWriter)procedures.elementAt(i);
					ras.writeBytes(currentProcedure.buildSource().toString());
				}
			}
			ras.writeBytes("} // end global.asa class \n");
			ras.close();
			compileGlobal();
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			try { if (ras != null) ras.close(); } catch(Exception ex) { }
		}
		
	}
	
	private void compileGlobal() {
		try {
			// Compiles with the running JVM's class path. The class is written next to its source.
			// Failure is reported through the context result. Exceptions are only printed.
			sun.tools.javac.Main compiler = new sun.tools.javac.Main(System.err, "J-ASP");
			String classesDir = ObjectRegistry.outputRoot + File.separator + "WEB-INF" 
			           + File.separator + "classes";
			String classPath = System.getProperty("java.class.path");
			String[] args = {"-d",classesDir,"-classpath",classPath,
					classesDir + File.separator + "Global.java"};
			boolean result = compiler.compile(args);
			if (result) {
				ObjectRegistry.logMessage("Compile global_asa.java done");
			} else {
				context.getResult().addPageError("Compile global_asa.java failure !!!");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Compile asp page to servlet program.
	 */
	private void compileServlet() {
		sun.tools.javac.Main compiler = new sun.tools.javac.Main(System.err, "J-ASP");
		String classesDir = ObjectRegistry.outputRoot + File.separator + "WEB-INF" 
		           + File.separator + "classes";
		String classPath = System.getProperty("java.class.path");
		String[] args = {"-d",classesDir,"-classpath",classPath,
				classesDir + File.separator + pageClassName + ".java"};
		boolean result = compiler.compile(args);
		if (!result) {
			context.getResult().addPageError("Compile " + pageClassName + ".java failure !!!");
		} 
	}
	
	public void writeServlet(Vector localVars) {
		RandomAccessFile ras = null;
		try {
		   if (this.isGlobalAsa) {
			   writeGlobalAsa(localVars);
			   return;
		   }
		   // The output directory is always WEB-INF/classes under outputRoot, whatever
		   // setOutputDir set.
		   outputDir = ObjectRegistry.outputRoot + File.separator + "WEB-INF" + 
			File.separator + "classes";
		   File outDir = new File(outputDir);
		   if (!outDir.exists()) {
			   outDir.mkdirs();
		   }
		   String targetPath = outputDir + File.separator + pageClassName + ".java";
		   File targetFile = new File(targetPath);
		   if (targetFile.exists()) {
			   targetFile.delete();
		   }
		   ras = new RandomAccessFile(targetFile, "rw");
		   String classDecl = "";
		   importObjectClasses();
		   String title = projectView.getImportText();
		   classDecl += title;
		   classDecl += "import javax.servlet.jsp.*;\n";
		   classDecl += "import javax.servlet.*;\n";
		   classDecl += "import javax.servlet.http.*;\n";
		   classDecl += "public class " + pageClassName;
		   classDecl += " extends jasp.servlet.ServletBase {\n";
		   String innerPad = "            ";
		   String startPad = "        ";
		   String currLine = "";
		   StringBuffer builder = new StringBuffer();
		   currLine += "    " + "public void service(HttpServletRequest request,HttpServletResponse response)\n";
		   currLine += startPad + "throws ServletException,java.io.IOException {\n";
		   currLine += startPad + "try { \n";
		   if (contentType != null) {
             currLine += startPad + "response.setContentType(" + contentType + ");\n";
		   } else {
			 currLine += startPad + "response.setContentType(\"text/html\");\n";
		   }
		   // Generated service order: content type, servletinit, locale settings, static objects,
		   // new local objects, initCode, constructorCode, page body, script. End() always runs in
		   // finally.
		   currLine += startPad + "servletinit(request, response);\n";
		   currLine += buildLocaleSettings(innerPad);
		   Vector declVars = ObjectRegistry.objectClasses;
		   VbVariable vb = null;
		   if (declVars != null) {
			 for (int i = 0 ; i < declVars.size() ; i ++) {
				 vb = (VbVariable)declVars.elementAt(i);
				 if (vb.isPointer) {
				   if (vb.objectScope == AspFileConverter.APPLICATION_SCOPE) {
				     currLine += innerPad + vb.name + " = (" + vb.getTypeName() + ")Application.StaticObjects().getItem(";
				     currLine += "\"" + vb.name + "\").getObj();\n"; 
				   } else {
					 currLine += innerPad + vb.name + " = (" + vb.getTypeName() + ")Session.StaticObjects().getItem(";
					 currLine += "\"" + vb.name + "\").getObj();\n"; 
				   }
				 }
			 } // end for loop.
		   }
		   if (localVars != null) {
			 for (int i = 0; i < localVars.size() ; i ++) {
				 vb = (VbVariable)localVars.elementAt(i);
				 currLine += innerPad + vb.name + " = new ";
				 currLine += vb.getTypeName() + "();\n";
			 }
		   }
		   builder.append(classDecl).append(currLine);
		   if (initCode != null) {
			   builder.append(initCode);
		   }
		   if (constructorCode != null) {
			  builder.append(constructorCode); //class init method.
		   }
		   if (bodyBuffer != null) {
			  builder.append(bodyBuffer); //static index.asp page body append.
		   }
		   if (scriptBuffer != null) {
			  builder.append(scriptBuffer);
		   }
		   builder.append(startPad).append("} catch(Exception __ex) { \n");
		   builder.append(innerPad).append("try {\n");
		   builder.append(innerPad).append("    ").append("printStackTrace(__ex);\n");
		   builder.append(innerPad).append("} catch(Exception ___ex) {\n");
		   builder.append(innerPad).append("    throw new ServletException(___ex.getMessage());\n");
		   builder.append(innerPad).append("}\n");
		   builder.append(startPad).append("} finally {\n");
		   builder.append(innerPad).append("End();\n");
		   builder.append(startPad).append("}\n");
		   builder.append("    ").append("}\n\n");
		   ras.writeBytes(builder.toString());
		   builder = new StringBuffer();
		   if (declVars != null) {
			   for (int i = 0 ; i < declVars.size() ; i ++) {
				   vb = (VbVariable)declVars.elementAt(i);
				   if (vb.isPointer) {
				     builder.append("    ").append(vb.getTypeName());
				     builder.append(" ").append(vb.name).append(" = null;\n");
				   }
			   }
		   }
		   if (localVars != null) {
			   for (int i = 0 ; i < localVars.size() ; i ++) {
				   vb = (VbVariable)localVars.elementAt(i);
				   builder.append("    ").append(vb.getTypeName());
				   builder.append(" ").append(vb.name).append(" = null;\n");
			   }  
		   }
		   if (memberDecls!=null) {
			   builder.append(memberDecls);
		   }
		   ras.writeBytes(builder.toString());
		   // next should write procedures.
		   if (procedures != null) {
			  for (int i = 0 ; i < procedures.size() ; i ++) {
				  // After writing, currentProcedure is left on the last procedure, so call reset
				  // before reusing this generator.
				  this.currentProcedure = (MethodSourceWriter)procedures.elementAt(i);
				  ras.writeBytes(currentProcedure.buildSource().toString());
			  }
		   }
		   if (this.childPages != null) { // child page.
			   for (int i = 0 ; i < childPages.size() ; i ++) {
				   AspPageGenerator generator = (AspPageGenerator)childPages.elementAt(i);
				   ras.writeBytes(generator.buildClassSource().toString());
			   }
		   }
		   builder = new StringBuffer();
		   builder.append("} // end all \n"); //end servlet of class
		   ras.writeBytes(builder.toString());
		   ras.close();
		   compileServlet();   
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			try { if (ras != null) ras.close(); } catch(Exception ex) { }
		}
	}
	
	/**
	 * Create asp2jsp page.
	 */
	public void writeJspPage(Vector localVars) {
		RandomAccessFile ras = null;
		try {
			File outFile = null;
			Vector declVars = ObjectRegistry.objectClasses;
			if (this.isGlobalAsa) {
				writeGlobalAsa(localVars);
				return;
			}
			// Compiled mode and global.asa produce Java sources instead of a JSP file.
			if (ObjectRegistry.servletMode) {
				writeServlet(localVars);
				return;
			}
			// Only the last path segment is kept and lowercased. For example, a\Index.asp becomes
			// index.asp.
			int pos = fileName.lastIndexOf(File.separator);
			if (pos != -1) {
				fileName = fileName.substring(pos + 1);
			}
			if (!ObjectRegistry.servletMode) {
			  fileName = fileName.toLowerCase();
			}
			String target = outputDir + File.separator + fileName;
			// With parentLookup the page header, footer, static object fetches and generated body
			// are left out, and the path below the output root is lowercased, as the include
			// directive names it.
			if (context.parentLookup) {
			   target = ObjectRegistry.outputRoot + target.substring(ObjectRegistry.outputRoot.length()).toLowerCase();
			}
			outFile = new File(target).getCanonicalFile();
			if (outFile.exists()) {
				outFile.delete();
			} else {
				outFile.getParentFile().mkdirs();
			}
			ras = new RandomAccessFile(outFile,"rw");
			StringBuffer sbf = new StringBuffer();
			if (!context.parentLookup) { //exclude parent page lookup.
			  if (contentType != null) {
			     sbf.append("<%@ page contentType=");
			     sbf.append(contentType).append(" %>\n");
			  }
			  importObjectClasses();
			  sbf.append(projectView.getImportText());
			  sbf.append("<%@ page extends=\"jasp.servlet.JspBase\" %>\n");
			  sbf.append("<% \n");
			  sbf.append(" try {\n");
			  if (initArgument == null) {
			    sbf.append("    ").append("jspinit(request,response,application,out);\n");
			  } else {
				sbf.append("    ").append("jspinit(request,response,application,out,\"");
				sbf.append(initArgument).append("\");\n");
			  }
			  sbf.append("%>\n\n");
			  ras.writeBytes(sbf.toString());
			}
			StringBuffer sb = new StringBuffer();
			sb.append(buildLocaleSettings("    "));
			String initScript = null;
			if (initCode != null && initCode != null) {
				initScript = initCode.toString();
				if (initScript != null && initScript.trim().length()>0) {
					sb.append(initScript);
				}
			}
			if (!context.parentLookup) {
			  initScript = context.generateBody();
			  if (initScript != null && initScript.length() > 0) {
			    sb.append("    ").append(" /* initialize variables. */ \n");
				sb.append(initScript);
				sb.append("    ").append(" /* initialize variable end */\n ");
			  }
			}
			VbVariable vb = null;
			if (!context.parentLookup) {
			  if (declVars != null) {
				for (int i = 0; i < declVars.size(); i ++) {
					vb = (VbVariable)declVars.elementAt(i);
				    if (vb.isPointer) {
					  if (vb.objectScope == AspFileConverter.APPLICATION_SCOPE) {
					    sb.append("    ").append(vb.name);
					    sb.append(" = (").append(vb.getTypeName()).append(")Application.StaticObjects().getItem(\"");
						sb.append(vb.name).append("\").getObj();\n");	
					  } else {
					    sb.append("    ").append(vb.name);
					    sb.append(" = (").append(vb.getTypeName()).append(")Session.StaticObjects().getItem(\"");
						sb.append(vb.name).append("\").getObj();\n");	
					  }
				    }
			    }
		      } 
			}
			if (localVars != null) {
				for (int i = 0 ; i < localVars.size() ; i ++) {
					vb = (VbVariable)localVars.elementAt(i);
					sb.append("    ").append(vb.name);
					sb.append(" = new ").append(vb.getTypeName()).append("();\n");
				}
			}
			if (sb.length() > 0) {
				ras.writeBytes("<% \n"); //start script block now.
				ras.writeBytes(sb.toString());
				ras.writeBytes("%>\n");
			}
			if (bodyBuffer != null) {
				String bd = bodyBuffer.toString();
				if (bd != null && bd.trim().length() > 0) {
					ras.writeBytes(bd);
				}
			}
			if (scriptBuffer != null) {
				ras.writeBytes(scriptBuffer.toString()); //write script.
				// Closes the scriptlet left open by the last write.
				if (inScriptBlock) {
					ras.writeBytes("%>\n"); //end script block !
				}
			}
			sb = new StringBuffer();
			if (!context.parentLookup) {
		      if (declVars != null) { //field vars.
			    for (int i = 0 ; i < declVars.size() ; i ++) {
				   vb = (VbVariable)declVars.elementAt(i);
				   if (vb.isPointer) {
				     sb.append("    ").append(vb.getTypeName()).append(" ");
				     sb.append(vb.name).append(";\n");
				   }
			    }
		      }
			}
			if (localVars != null) {
				for (int i = 0 ; i < localVars.size() ; i ++) {
					vb = (VbVariable)localVars.elementAt(i);
					sb.append("    ").append(vb.getTypeName()).append(" ");
					sb.append(vb.name).append(";\n");
				}
			}
			if (memberDecls != null) {
				sb.append(memberDecls);
			}
			if (procedures != null) { // check and open generate method code.
			  for ( int i = 0 ; i < procedures.size(); i ++) {
				MethodSourceWriter method = (MethodSourceWriter)procedures.elementAt(i);
				this.currentProcedure = method;
				sb.append(method.buildSource().toString());
			  }
			}
			if (this.childPages != null) { // child page.
			   for (int i = 0 ; i < childPages.size() ; i ++) {
				   AspPageGenerator generator = (AspPageGenerator)childPages.elementAt(i);
				   sb.append(generator.buildClassSource().toString());
			   }
		    }
			// Fields, members, procedures and child classes go into one declaration block.
			if (sb.length() > 0) {
				ras.writeBytes("<%! \n");
				ras.writeBytes(sb.toString());
				ras.writeBytes("%> \n");
			}
			// This footer closes the try opened in the header above. Both are guarded by the same
			// parentLookup test and must stay paired, or the generated page will not compile.
			if (!context.parentLookup) {
			  sbf = new StringBuffer();
			  sbf.append("\n<%\n");
			  sbf.append("    ").append("End();\n");
			  sbf.append("    ").append("} catch(Exception ex) { \n");
			  sbf.append("    ").append("    ").append("printStackTrace(ex);\n");
			  sbf.append("    ").append("} \n");
			  sbf.append("%>");
			  ras.writeBytes(sbf.toString());
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			try { if (ras != null) ras.close(); } catch(Exception ex) { }
		}
	}
	
	/**
	 * Track declared variable.
	 */
	public void trackDeclared(VbVariable var) {
		if (declaredVars == null) {
			declaredVars = new Vector();
		}
		// Vector.contains uses equals, so a variable equal to one already tracked is not added
		// again.
		if (!declaredVars.contains(var)) {
			declaredVars.addElement(var);
		}
	}
	
	/**
	 * Append content inside <% %>
	 * @param content
	 */
	public void appendContent(String content) {
		if (this.activeChildPage != null) {
			this.activeChildPage.appendContent(content);
		} else if (scriptBuffer != null) {
			// Raw content ends any open scriptlet before it is appended.
			if (this.inScriptBlock) {
			   scriptBuffer.append("%>\n");
			}
			this.inScriptBlock = false;
			scriptBuffer.append(content);
		} else {
			if (bodyBuffer == null) {
				bodyBuffer = new StringBuffer();
			}
			bodyBuffer.append(content);
		}
	}
	
	/**
	 * Set parent path.
	 * @param parentPath
	 */
	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}
	
	private String aspCopyrightHeader() {
		String header = "\n<%--\n";
		header += "  Copyright (c) 2002-2003 Sample Vendor. All rights reserved.\n";
		header += "  Generated by J-ASP.\n";
		header += "  http://www.vendor.example/\n";
		header += "--%>\n\n";
		return header;
	}
	
	private String javaCopyrightHeader() {
		String header = "\n /**\n";
		header += "   * Copyright (c) 2002-2003 Sample Vendor, All rights reserved.\n";
		header += "   * Generated by J-ASP. \n";
		header += "   * http://www.vendor.example/\n";
		header += "   */\n\n";
		return header;
	}

	/**
	 * Imports the package of each server OBJECT's class, since its variable is written in Global
	 * and in every page.
	 */
	private void importObjectClasses() {
		Vector declVars = ObjectRegistry.objectClasses;
		for (int i = 0; declVars != null && i < declVars.size(); i++) {
			VbVariable vb = (VbVariable) declVars.elementAt(i);
			if (vb.isPointer)
				projectView.addImportFor(vb.type.typeName);
		}
	}

	public void setProjectView(ProjectView projectView) {
		this.projectView = projectView;
	}
	
	/**
	 * setting session locale properties.
	 */
	private Object buildLocaleSettings(String padding) {
		StringBuffer buffer = new StringBuffer();
		Hashtable vars = projectView.getDirectives();
		if (vars == null) return buffer;
		Enumeration enumeration = vars.keys();
		Object key = null;
		while(enumeration.hasMoreElements()) {
			key = enumeration.nextElement();
			String k = (String)key;
			String value = (String)vars.get(k);
			// Keys are matched ignoring case. A value that is not an integer is skipped. Hashtable
			// order is unspecified, so the setLCID and setCodePage calls may come in either order.
			if (k.equalsIgnoreCase("lcid")) {
				try {
				   int number = Integer.valueOf(value);
				   buffer.append(padding).append("Session.setLCID(");
				   buffer.append(number).append(");\n");
				} catch(Exception ex) {
					continue;
				}
			}
			if (k.equalsIgnoreCase("codepage")) {
				try {
				   int number = Integer.valueOf(value);
				   buffer.append(padding).append("Session.setCodePage(");
				   buffer.append(number).append(");\n");
				} catch(Exception ex) {
				}
			}	
		}
		return buffer;
	}
	
	/**
	 * Only per-page buffers and links are cleared. Names, projectView, lastLineNo, declaredVars,
	 * hasInitCode and isGlobalAsa keep their values.
	 */
	public void reset() {
		this.bodyBuffer = null;  //index html page body.
		this.activeChildPage = null;
		this.childPages = null;
		this.procedures = null;
		this.currentProcedure = null;
		this.scriptBuffer = null; //static page script buffer.
		this.inScriptBlock = false; //script block was started !
		this.initCode = null;
		this.memberDecls = null;
		this.constructorCode = null;
		this.pendingText = null;
		this.classHeader = null;
	}
	
}
