/*
 * Splits a page, held as an array of lines, into an ordered Vector of JspText blocks by finding
 * the earliest of four openers on each line: comment, code, object and script. processSources
 * walks the lines and calls parseFrom, which emits the text before an opener, consumes the
 * construct (advancing sourceIndex when it spans lines) and recurses on the rest of the line, with
 * findNextTokenKind choosing which construct comes first. Includes found in comments are resolved
 * and registered through FileRegistry, then either parsed in place by a nested parser sharing the
 * same AspFileConverter or recorded as a deferred block. Server objects are registered rather than
 * emitted. The first code block is tried as a page directive, and problems are reported through
 * the context's result.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

//通过状态机的思想来分析ASP的页面，来找出ASP的标签。
public class AspPageParser {
   /**
    * One entry per source line; the file constructors append "\n" to each, so concatenating
    * entries restores the line breaks.
    */
   String[] sources = null;
   /**
    * The line parseFrom is scanning; the script case may replace it with the part after the tag's
    * ">", and later offsets are then relative to that shorter string.
    */
   String currentLine = null;
   int lineOffset = 0;
   int sourceCount = 0;
   /**
    * Offset in currentLine where the current construct starts; each case of parseFrom moves it
    * past what it consumed before recursing.
    */
   int currentOffset = 0;
   /**
    * Zero-based index into sources, advanced by processSources and also by parseFrom when a
    * construct spans lines; most error messages report it plus one.
    */
   int sourceIndex = 0;
   /**
    * Receives directives, include children, server objects and errors; the Vector constructor
    * leaves it null, so setPageContext must be called before parsing there.
    */
   AspFileConverter pageContext = null;
   int pageLine = 0;
   public String sourceName;
   private String sourceDir; 
   /**
    * Output of the parse: JspText blocks in page order, with kind 3 for literal text, 1 for code,
    * 0 for a deferred include and 110 or 111 for a server script.
    */
   public Vector blocks;
   /**
    * True until the first code block is met; only that block is tried as a page directive.
    */
   boolean firstBlock = true;

   /**
    * Openers are matched against a lowercased copy of the line, so case does not matter. The
    * object and script openers end in a space, so a bare "<object>" or "<script>" is not a token
    * and stays in text.
    */
   private final String  commentOpen = "<!--";
   private final String  commentClose = "-->";
   private final String  objectOpen = "<object ";
   private final String  objectClose = "</object>";
   private final String  scriptOpen = "<script ";
   private final String  scriptClose = "</script>";
   private final String  includeDirective = "#include";
   private final String  codeOpen = "<%";
   private final String  codeClose = "%>";

   /**
    * Token kinds returned by findNextTokenKind and switched on by parseFrom; they are separate
    * from the JspText kind numbers, and findNextTokenKind returns 0, matching none of them, once
    * the lines are used up.
    */
   private final int  codeBlockKind   = 10;
   private final int  scriptKind      = 11;
   private final int  objectKind      = 12;
   private final int  unknownKind     = 13;
   private final int  commentKind     = 14;
   private final int  textKind        = 15;


/**
 * 通过文件处理的方式创建解析。
 * 获得一个读取ASP页面的功能。
 */
   public AspPageParser(AspFileConverter context, String fileDirectory, String fileName) throws Exception{
      this.pageContext = context;
      // The directory is joined with the file name and '/' becomes the platform separator. With
      // "/site" and "inc/head.asp" on a '/' platform, fileSpec is "/site/inc/head.asp", sourceDir
      // becomes "/site/inc" for resolving nested includes, and sourceName keeps "inc/head.asp".
      String fileSpec = new StringBuffer(fileDirectory).append(File.separator).append(fileName).toString();
      fileSpec = fileSpec.replace('/',File.separatorChar);
      int pathSep = fileSpec.lastIndexOf(File.separator);
      if (pathSep != -1) {
         this.sourceDir = fileSpec.substring(0, pathSep);
      } else {
         this.sourceDir = System.getProperty("user.dir");
      }
      this.sourceName = fileName;
      // A missing file raises an IOException naming the full spec before anything is read.
      if (!(new File(fileSpec)).exists()) {
         throw(new IOException(new StringBuffer("Not found the file: ").append(fileSpec).toString()));
      }
      String line = null;
      // RandomAccessFile.readLine maps each byte to one char and strips the line terminator, so
      // "\n" is appended to every line to keep the breaks when lines are joined later.
      RandomAccessFile sourceFile = new RandomAccessFile(fileSpec, "r");
      Vector tempSources = new Vector(10);
      line = null;
      do {
         line = sourceFile.readLine();
         if (line != null) {
            tempSources.addElement(new StringBuffer(line).append("\n").toString());
         }
      } while (line != null);
      sourceFile.close();
      // Starts the cursor at the first line with an empty block list and the directive check
      // armed.
      this.currentOffset = 0;
      this.sourceIndex = 0;
      this.sourceCount = tempSources.size();
      this.sources = new String[sourceCount];
      tempSources.copyInto(sources);
      this.blocks = new Vector(10);
      firstBlock = true;
   }
   /**
    * Loads lines exactly as the constructor above, but srcPath is the whole path and also becomes
    * sourceName unchanged; the not-found error carries no path.
    */
   public AspPageParser(AspFileConverter context, String srcPath) throws Exception{
      this.pageContext = context;
      String filePath = srcPath.replace('/',File.separatorChar);
      int pathSep = filePath.lastIndexOf(File.separator);
      if (pathSep != -1) {
         this.sourceDir = filePath.substring(0, pathSep);
      } else {
         // Without a separator the path is a bare name, so includes resolve against the working
         // directory.
         this.sourceDir = System.getProperty("user.dir");
      }
      this.sourceName = srcPath;
      if (!(new File(filePath)).exists()) {
         throw(new IOException("File is not found"));
      }
      String line = null;
      RandomAccessFile sourceFile = new RandomAccessFile(filePath, "r");
      Vector tempSources = new Vector(10);
      line = null;
      do {
         line = sourceFile.readLine();
         if (line != null) {
            tempSources.addElement(new StringBuffer(line).append("\n").toString());
         }
      } while (line != null);
      sourceFile.close();
      this.currentOffset = 0;
      this.sourceIndex = 0;
      this.sourceCount = tempSources.size();
      this.sources = new String[sourceCount];
      tempSources.copyInto(sources);
      this.blocks = new Vector(10);
      firstBlock = true;
   }


/**
 * 从已读入的行创建解析器，srcPath用于确定源文件的目录和文件名。
 */
   public AspPageParser(Vector lines, String srcPath) {
      // The lines are used as given, with no "\n" appended, and pageContext stays null until
      // setPageContext is called.
      this.currentOffset = 0;
      this.sourceIndex = 0;
      this.sourceCount = lines.size();
      this.sources = new String[sourceCount];
      lines.copyInto(sources);
      this.blocks = new Vector(10);
      firstBlock = true;
      srcPath = srcPath.replace('/',File.separatorChar);
      int pathSep = srcPath.lastIndexOf(File.separator);
      if (pathSep != -1) {
         this.sourceDir = srcPath.substring(0, pathSep);
      } else {
         this.sourceDir = System.getProperty("user.dir");
      }
      // sourceName is the part after the last separator; with none, pathSep is -1 and the whole
      // path is kept.
      this.sourceName = srcPath.substring(pathSep+1);
   }

   public void reset(){}
   public void setPageContext(AspFileConverter pageContext) {
      this.pageContext = pageContext;
   }
   /**
    * Appends literal text from outside the parse; unlike the text blocks parseFrom emits, its line
    * is left at its default.
    */
   public void addTextBlock(String text) {
      JspText textBlock = null;
      // Kind 3 is literal page text throughout this class, and sourceName carries the source name.
      textBlock = new JspText(3,text);
      textBlock.sourceName = this.sourceName;
      this.blocks.addElement(textBlock);
   }


/**
 * 解析页面指令（<%@ ... %>），把指令的值记录到交给页面上下文的表中。
 * 是页面指令时返回true。
 */
   private boolean parsePageDirective(String input) {
      Lexer scanner = null;
      boolean foundPageDirective = false;
      try {
         // Everything is lowercased first, so keywords and values are matched and stored in lower
         // case: a value written "VBScript" is stored as "vbscript".
         String text = input.toLowerCase();
         // Quick rejection before tokenizing: without "@" and at least one known keyword anywhere
         // in the text, this is not a directive.
         if (text.indexOf("@") == -1 ) {
            return false;
         }
         int beginIndex = text.indexOf("codepage");
         if (beginIndex == -1) {
            beginIndex = text.indexOf("enablesessionstate");
         }
         if (beginIndex == -1) {
            beginIndex = text.indexOf("language");
         }
         if (beginIndex == -1) {
            beginIndex = text.indexOf("lcid");
         }
         if (beginIndex == -1) {
            beginIndex = text.indexOf("transaction");
         }
         if (beginIndex == -1) {
            return false;
         }
         // The Lexer works on the lowercased text plus a trailing newline; its position field is
         // used below to quote the rest of the input in error messages.
         scanner = new Lexer(new StringBuffer(text).append("\n").toString());
         Hashtable temp = new Hashtable();
         String command = null;
         String value = null;
         // Words before "@" are skipped; the empty start value only serves to enter the loop.
         command = "";
         while (command != null) {              //逐个读取单词，直到找到"@"
             if (command.equals("@")) {         //页面指令的开始
               pageContext.setDirectives(temp);   //将指令值表交给页面上下文
               // After "@" the loop expects keyword, "=", value groups, e.g. "@ lcid=2057
               // language=\"vbscript\"" leaves lcid and language entries; they are added to temp,
               // the same table object passed to setDirectives just above.
               command = scanner.readWord();
               command = command.trim();
               while (command != null) {
                   if (command.equalsIgnoreCase("codepage") ||
                        command.equalsIgnoreCase("lcid") ||
                        command.equalsIgnoreCase("enablesessionstate") ||
                        command.equalsIgnoreCase("transaction") ||
                        command.equalsIgnoreCase("language") ) {
                      foundPageDirective = true;
                      String valueSign = scanner.readWord();
                      // A keyword not followed by "=" is reported together with the rest of the
                      // input, and the block is not treated as a directive.
                      if (valueSign == null || !valueSign.trim().equals("=")) {
                          String scr = new StringBuffer(command).append(" ").append(valueSign == null ? "" : text.substring(scanner.position).trim()).toString();
                          this.pageContext.getResult().addErrorAtLine(new StringBuffer("The specified '").append(scr).append("' option is unknown or invalid.").toString(), this.sourceIndex+1);
                          return false;
                      }
                      if (command.equalsIgnoreCase("codepage") ||
                          command.equalsIgnoreCase("lcid")  ) {
                         // codepage and lcid take a number unless quoted; the next non-blank char
                         // is peeked and pushed back to choose between readWord and readNumber.
                         scanner.skipBlanks();
                         char ch = scanner.nextChar();
                         scanner.unread();
                         if (ch == '"') {
                             value = scanner.readWord();
                         } else {
                             value = scanner.readNumber();
                         }
                      } else {
                         value = scanner.readWord();
                      }
                      if (value != null) {
                         value = value.trim();
                      }
                      // A missing or empty value is reported and ends the parse with false.
                      if (value == null || value.length()==0) {
                          pageContext.getResult().addErrorAtLine(new StringBuffer("No value was specified for the '").append(command).append("' attribute.").toString(), this.sourceIndex+1);
                          return false;
                      }
                      // Quotes are removed by dropping the first and last char, so "\"vbscript\""
                      // becomes vbscript.
                      if (value.startsWith("\"")) {
                          value = value.substring(1,value.length()-1);
                      }
                      // Any language value other than vbscript is reported and rejects the
                      // directive.
                      if (command.equalsIgnoreCase("language")) {
                          if (!value.equalsIgnoreCase("vbscript")) {   // 目前只支持vbscript.
                              pageContext.getResult().addErrorAtLine(new StringBuffer("J-ASP doesn't support the scripting language '").append(value).append("'  on the server.'").toString(), this.sourceIndex+1);
                              return false;
                          }
                      }
                      // A repeated keyword overwrites its earlier value in the table.
                      temp.put(command.toLowerCase(), new String(value));
                   } else {
                      if (foundPageDirective == true &&  (command == null || command.trim().length() == 0)){ //如果当前字符未空，则说明读到头了
                           return true;
                      }
                      // A non-keyword before any directive keyword means this is not a directive;
                      // after one, leftover text that is not the end of input is reported as an
                      // unknown option, and either way the result is false.
                      if (foundPageDirective !=  true) {
                           return false;
                      } else if (!scanner.isEnd()) {
                           String scr  = new StringBuffer(command).append(" ").append(text.substring(scanner.position)).toString();
                           pageContext.getResult().addErrorAtLine(new StringBuffer("The specified '").append(scr).append("' option is unknown or invalid.").toString(), this.sourceIndex+1);
                      }
                      return false;
                   }
                   command = scanner.readWord();
               }
             }
             command = scanner.readWord();
         }
      } catch(Exception e) {
             // Any exception from the Lexer or the context is printed with the current line, and
             // the block is not treated as a directive.
             e.printStackTrace();
             System.out.println(new StringBuffer("Error Line: ").append(currentLine).append(" : ").append(sourceName).toString());
             return false;
      }
      scanner = null;
      // Reached when the Lexer runs out of words; true when at least one keyword was accepted.
      return foundPageDirective;
   }
// 解析函数。处理Asp的的源文件。
   public void processSources(){
      // Each pass starts a line at offset 0; parseFrom leaves sourceIndex on the last line a
      // construct consumed, so the increment below moves to the next unparsed line.
      while (this.sourceIndex < this.sourceCount) {
        this.currentLine = this.sources[this.sourceIndex];
        this.currentOffset = 0;
        try {
           // An exception while parsing one line is printed with that line and the file name, and
           // parsing carries on with the next line.
           parseFrom(currentOffset);
        } catch (Exception e) {
           e.printStackTrace();
           System.out.println(new StringBuffer("Source Error Line: ").append(currentLine).append(" : ").append(sourceName).toString());
        }
        this.sourceIndex++;
      }
      return;
   }

   /**
    * fromOffset only steers which kind is chosen; each case searches again from currentOffset,
    * which is how the rewinds below turn an opener into literal text.
    */
   private void parseFrom(int fromOffset) { 
      File file;
      int startOffset = 0;
      // startOffset marks where pending literal text begins, before currentOffset is moved onto
      // the construct's opener.
      startOffset = currentOffset;
      int currentKind = unknownKind;
      JspText textBlock = null;
      currentKind = findNextTokenKind(fromOffset);    // 获取下一个标记的类型
      switch (currentKind) {         //最终按类型来处理文件块
        case commentKind : { // <!-- -->
             // Text between startOffset and "<!--" becomes its own kind 3 block before the comment
             // is handled.
             currentOffset = currentLine.indexOf(commentOpen, currentOffset);
             if (startOffset < currentOffset) {
                 String text = currentLine.substring(startOffset, currentOffset);
                 textBlock = new JspText(3,text);
                 textBlock.line = this.sourceIndex;
                 textBlock.sourceName = this.sourceName;
                 blocks.addElement(textBlock);
             }
             // The opener's line and offset are saved so the comment can be reparsed if it turns
             // out to hold code or a script tag.
             int endLine = this.sourceIndex;
             int endOffset = this.currentOffset;
             int endIndex = currentLine.indexOf(commentClose,currentOffset);
             String text;
             // The close is searched from the opener, so it cannot sit at index 0 and <= 0 means
             // not on this line; following lines are appended until one holds "-->", and endIndex
             // is then relative to that line.
             if ( endIndex <= 0 ) {
                 StringBuffer contentBuffer = new StringBuffer();
                 contentBuffer.append(currentLine.substring(currentOffset));
                 this.sourceIndex++;
                 currentLine = this.sources[sourceIndex];
                 endIndex = currentLine.indexOf(commentClose);
                 currentOffset = 0;
                 while (endIndex == -1) {
                      contentBuffer.append(currentLine);
                      sourceIndex++;
                      currentLine = this.sources[sourceIndex];
                      endIndex = currentLine.indexOf(commentClose);
                      currentOffset = 0;
                 }
                 if (endIndex != -1) {
                     contentBuffer.append(currentLine.substring(0, endIndex+commentClose.length()));
                 }
                 text = contentBuffer.toString();
             } else {
                 text = currentLine.substring(currentOffset,endIndex+commentClose.length());
             }
             if (endIndex+commentClose.length() >= currentLine.length()) {
                 text = new StringBuffer(text).append("\n").toString();
             }
             if (text == null) {
                 text = "";
             }
             // A comment containing "#include" is an include directive; only the text after that
             // word is tokenized, looking for file or virtual followed by "=" and a path.
             int saveOffset = text.toLowerCase().indexOf(includeDirective);
             if ( saveOffset !=  -1 ) {
                 text = text.substring(saveOffset+includeDirective.length());
                 Lexer scr = new Lexer();
                 scr.reset(new StringBuffer(text).append("\n").toString());
                 String cmd = null;
                 String fileName = null;
                 String optionName = null;
                 cmd = scr.readWord();
                 while (cmd != null) {
                   if (cmd.equalsIgnoreCase("file")||cmd.equalsIgnoreCase("virtual")) {
                          optionName = cmd;
                          if (scr.readWord().equals("=")) {
                              fileName = scr.readPath();
                              break;
                          }
                   }
                   cmd = scr.readWord();
                 }
                 // Without a path the error is reported and the rest of the line is dropped.
                 if (fileName==null) {
                     pageContext.getResult().addErrorAtLine("The " +
                           "Include file name must be specified using " +
                           "either the File or Virtual attribute",this.sourceIndex);
                   return;
                 }
                 try {
                     // Surrounding quotes are removed by dropping the first and last char.
                     if (fileName.startsWith("\"")) {
                        fileName = fileName.substring(1,fileName.length()-1);
                     }
                     SourceFile inc = null;
                     // file names resolve against this page's directory and virtual names through
                     // ObjectRegistry.mapVirtualPath; a null result was already reported, so the
                     // rest of the line is dropped.
                     if (optionName.equalsIgnoreCase("file")) {
                         inc = resolveByPath(this.pageContext,this.sourceDir, fileName);
                         if ( inc == null) {
                            return;
                         }
                         pageContext.addChild(inc);
                     }
                     else if (optionName.equalsIgnoreCase("virtual")) {
                         inc = resolveVirtualInclude(pageContext, this.sourceDir, fileName);
                         if (inc == null) {
                            return;
                         }
                         pageContext.addChild(inc);
                     }
                     // With any of these flags set, the include is parsed at once with the same
                     // page context, and its blocks are spliced in at this position. Otherwise a
                     // kind 0 block is added in its place, holding the lowercased path and, in
                     // includeName, the include's name.
                     if (ObjectRegistry.servletMode || ObjectRegistry.noCleanup || ObjectRegistry.globalAsaMode) {
                         AspPageParser includeParser = null;
                         if (optionName.equalsIgnoreCase("file")) {
                             // The nested parser takes the include's own directory as sourceDir,
                             // so its includes resolve relative to it, and its own first code
                             // block is again tried as a directive.
                             includeParser = new AspPageParser(this.pageContext,this.sourceDir,fileName);
                         } else if (optionName.equalsIgnoreCase("virtual")) {
                             String virtualPath = ObjectRegistry.mapVirtualPath(this.sourceDir,fileName);
                             includeParser = new AspPageParser(this.pageContext,virtualPath);
                         }
                         includeParser.processSources();
                         Vector includeBlocks = includeParser.blocks;
                         if (includeBlocks != null) {
                           for (int j=0;j< includeBlocks.size() ; j++) {
                              blocks.addElement(includeBlocks.elementAt(j));
                           }
                         }
                         // The nested parser's arrays are released once its blocks have been
                         // copied into this parser's list.
                         includeParser.sources = null;
                         includeParser.blocks = null;
                     } else {
                         String path = fileName;
                         path = path.toLowerCase().trim();
                         // The deferred block holds the lowercased, trimmed path as its value and
                         // the registered SourceFile's name in includeName.
                         JspText incText = new JspText(0,path);
                         incText.includeName = inc.name;
                         incText.line = this.sourceIndex;
                         this.blocks.addElement(incText);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                     pageContext.getResult().addErrorAtLine(new StringBuffer("The include file '").append(fileName).append("' was not found.").toString(),this.sourceIndex);
                     return;
                 }
             } else {
                 // A comment holding a script opener in any case, or "<%", is not kept as a
                 // comment: the cursor rewinds to "<!--" and parsing restarts just past it, so the
                 // opener and the text before the inner construct become text. For "<!-- <% x %>
                 // -->", "<!-- " is emitted as text, then code " x ", then " -->" as text.
                 saveOffset = text.toLowerCase().indexOf(scriptOpen);
                 if (saveOffset == -1) {
                    saveOffset = text.indexOf(codeOpen);
                 }
                 if ( saveOffset != -1 ) {
                    currentOffset = endOffset;
                    sourceIndex = endLine;
                    currentLine = this.sources[this.sourceIndex];
                    this.parseFrom(currentOffset + commentOpen.length());
                    return;
                 } else {
                     // A plain comment, even one spanning lines, is kept whole as a single text
                     // block.
                     textBlock =  new JspText(3,text);
                     textBlock.sourceName = this.sourceName;
                     textBlock.line = this.sourceIndex;
                     blocks.addElement(textBlock);
                 }
             }
             // Parsing resumes after "-->" on the closing line; if nothing follows, processSources
             // takes the next line.
             currentOffset = endIndex + commentClose.length();
             if (currentOffset >= currentLine.length()) {
                 return;
             }
             parseFrom(currentOffset);
        } break;
        case scriptKind : {
             // The script opener is matched case-insensitively; the text before it is emitted only
             // when not blank.
             currentOffset = currentLine.toLowerCase().indexOf(scriptOpen,currentOffset);
             if (startOffset < currentOffset) {
                  String text = currentLine.substring(startOffset,currentOffset);
                  if (text == null || text.trim().length() != 0) {
                      textBlock = new JspText(3, text);
                      textBlock.sourceName = this.sourceName;
                      textBlock.line = this.sourceIndex;
                      blocks.addElement(textBlock);
                  }
             }
             int saveOffset = this.currentOffset;
             String language;
             String runAt;
             String  scriptTag;
             // The opening tag runs to the first ">"; when that is not on this line, lines are
             // joined until one has it, and tagClosePos is then relative to that line.
             int tagClosePos = currentLine.indexOf(">", currentOffset);
             if (tagClosePos <= 0) {
                 StringBuffer tagBuffer = new StringBuffer();
                 tagBuffer.append(currentLine.substring(currentOffset));
                 this.sourceIndex++;
                 currentLine = this.sources[this.sourceIndex];
                 tagClosePos = currentLine.indexOf(">");
                 currentOffset = 0;
                 while (tagClosePos == -1) {
                      tagBuffer.append(currentLine);
                      sourceIndex++;
                      currentLine = this.sources[sourceIndex];
                      tagClosePos = currentLine.indexOf(">");
                      currentOffset = 0;
                 }
                 if (tagClosePos != -1) {
                     tagBuffer.append(currentLine.substring(0, tagClosePos+1));
                 }
                 scriptTag = tagBuffer.toString();
             } else {
                  scriptTag = currentLine.substring(currentOffset,tagClosePos+1);
             }
             // Attributes are read as word, "=", value triples; the "=" word is skipped unchecked
             // and surrounding quotes are stripped from the value.
             Lexer scr = new Lexer(new StringBuffer(scriptTag).append("\n").toString());
             String word = null;
             language = null;
             runAt = null;
             String scriptSrc = null;
             word = scr.readWord();
             while (word != null) {
                if (word.equalsIgnoreCase("language")) {
                   scr.readWord();
                   language = scr.readWord();
                   if (language.startsWith("\"")) {
                        language = language.substring(1,language.length()-1);
                    }
                } else if (word.equalsIgnoreCase("runat")) {
                    scr.readWord();
                    runAt = scr.readWord();
                    if (runAt.startsWith("\"")) {
                        runAt = runAt.substring(1, runAt.length() - 1);
                    }
                } else if (word.equalsIgnoreCase("src")) {
                    scr.readWord();
                    scriptSrc = scr.readPath();
                    if (scriptSrc.startsWith("\"")) {
                        scriptSrc = scriptSrc.substring(1, scriptSrc.length() - 1);
                    }
                }
                word = scr.readWord();
             }
             // Only runat="server" scripts are pulled out as code; any other script tag is passed
             // through as text below and its body is parsed like ordinary page content.
             if (runAt !=null && runAt.equalsIgnoreCase("server")) {
                if (language == null) {
                    this.pageContext.getResult().addErrorAtLine("The required Language attribute of the Script tag is missing.", this.sourceIndex+1);
                    return;
                }
                int saveSourceIndex = this.sourceIndex;
                // The block kind is 110 for vbscript in any case and 111 otherwise; a different
                // language is reported, yet the block is still built.
                int blockKind = 100;
                if (language.toLowerCase().equals("vbscript")) {
                    blockKind += 10;
                } else {
                    blockKind += 11;
                }
                if (!language.toLowerCase().equals("vbscript")) {
                     pageContext.getResult().addErrorAtLine(new StringBuffer("J-ASP doesn't support the scripting language: '").append(language).append("'").append(" on the server").toString(),this.sourceIndex+1);
                }
                StringBuffer scriptBuffer = new StringBuffer();
                String  scriptEndTag = scriptClose;
                // currentLine becomes the part after the tag's ">", so saveOffset on this first
                // line and the resume offset below are relative to that shorter string.
                String text = currentLine.substring(tagClosePos + 1);
                saveOffset = text.toLowerCase().indexOf(scriptEndTag);
                currentLine = text;
                // Lines are appended until one contains "</script>" in any case; running out of
                // lines is reported and ends this line's parsing.
                while (saveOffset == -1) {
                    scriptBuffer.append(currentLine);
                    this.sourceIndex++;
                    if (this.sourceIndex >= this.sourceCount) {
                        saveOffset = -1;
                        break;
                    }
                    currentLine = this.sources[this.sourceIndex];
                    saveOffset = currentLine.toLowerCase().indexOf(scriptEndTag);
                    currentOffset = 0;
                }
                if (saveOffset == -1) {
                    pageContext.getResult().addErrorAtLine("The Script block lacks the close of script tag (</SCRIPT>) or " +
                                                  "close of tag symbol (>).",this.sourceIndex);
                    return;
                }
                scriptBuffer.append(currentLine.substring(0, saveOffset));
                // With a src attribute, the file's content replaces the inline body, which is
                // discarded. The file is read in 64 KiB chunks, one char per byte like the page
                // itself. The block gets line 1 and the src value as sourceName.
                if (scriptSrc != null) {
                    try {
                       String path = ObjectRegistry.resolvePath(this.sourceDir,scriptSrc);
                       file = new File(path);
                       if (!file.exists()) {
                           this.pageContext.getResult().addErrorAtLine(new StringBuffer("Not found the script file: '").append(scriptSrc).append("'").toString(),this.sourceIndex);
                           file = null;
                       } else {
                           file = null;
                           StringBuffer srcBuffer = new StringBuffer();
                           RandomAccessFile srcFile = new RandomAccessFile(path,"r");
                           byte[] bytes = new byte[65536];
                           int count = -1;
                           boolean eof = false;
                           try {
                             do {
                                count = srcFile.read(bytes);
                                if ( count == -1 ) {
                                    eof = true;
                                } else {
                                    srcBuffer.append(new String(bytes,0,count,"ISO-8859-1"));
                                }
                             } while (!eof);
                           } catch (Exception e) {
                                eof = true;
                           }
                           srcFile.close();
                           textBlock = new JspText(blockKind,srcBuffer.toString());
                           textBlock.line = 1;
                           textBlock.sourceName = scriptSrc;
                           blocks.addElement(textBlock);
                           saveOffset = saveOffset + scriptEndTag.length();
                       }
                    } catch (Exception e) {
                       e.printStackTrace();
                       System.out.println(new StringBuffer("Source Error Line: ").append(currentLine).append(" : ").append(sourceName).toString());
                    }
                } else {
                     // The inline body is tagged with the line holding the tag's closing ">", and
                     // parsing resumes after "</script>".
                     textBlock = new JspText(blockKind, scriptBuffer.toString());
                     textBlock.sourceName = this.sourceName;
                     textBlock.line = saveSourceIndex;
                     blocks.addElement(textBlock);
                     saveOffset = saveOffset + scriptEndTag.length();
                }
            } else {
                // A script tag that is not run on the server is kept verbatim as text and has no
                // line set.
                textBlock = new JspText(3,scriptTag);
                textBlock.sourceName = this.sourceName;
                blocks.addElement(textBlock);
                saveOffset = tagClosePos + 1;
            }
            // Resume after what was consumed; when that reaches the end of the string,
            // processSources moves on.
            this.currentOffset = saveOffset;
            if (this.currentOffset >= currentLine.length()) {
                 return;
            }
            this.parseFrom(currentOffset);
        } break;
        case objectKind :  {
             // The object opener is matched case-insensitively, and blank leading text is dropped.
             currentOffset = currentLine.toLowerCase().indexOf(objectOpen,currentOffset);
             if (startOffset < currentOffset) {
                  String text = currentLine.substring(startOffset,currentOffset);
                  if (text.trim().length() != 0) {
                      textBlock = new JspText(3,text);
                      textBlock.line = this.sourceIndex;
                      textBlock.sourceName = this.sourceName;
                      blocks.addElement(textBlock);
                  }
             }
             // The opener's position is saved so an object that is not run on the server can be
             // rewound and treated as text.
             int saveSourceIndex = this.sourceIndex;
             int saveCurrentOffset = this.currentOffset;
             String objectTag;
             int tagClosePos = currentLine.indexOf(">", currentOffset);
             // When ">" is on this line the tag text stops just before it; otherwise lines are
             // joined up to and including the first ">", or to the end of input if none appears.
             if (tagClosePos > 0) {
                  objectTag = currentLine.substring(currentOffset, tagClosePos);
             } else {
                 StringBuffer tagBuffer = new StringBuffer();
                 tagBuffer.append(currentLine.substring(currentOffset));
                 this.sourceIndex++;
                 if (this.sourceIndex < this.sourceCount) {
                     currentLine = this.sources[this.sourceIndex];
                     tagClosePos = currentLine.indexOf(">");
                     currentOffset = 0;
                     while (tagClosePos == -1) {
                         tagBuffer.append(currentLine);
                         this.sourceIndex++;
                         if (this.sourceIndex >= this.sourceCount) {
                             tagClosePos = -1;
                             break;
                         }
                         currentLine = this.sources[this.sourceIndex];
                         tagClosePos = currentLine.indexOf(">");
                         currentOffset = 0;
                     }
                 }
                 if (tagClosePos != -1) {
                      tagBuffer.append(currentLine.substring(0, tagClosePos+1));
                 }
                 objectTag = tagBuffer.toString();
             }
             Lexer scr = new Lexer(new StringBuffer(objectTag).append("\n").toString());
             String word = null;
             String id = null, scope = null, progID = null;
             boolean server = false;
             word = scr.readWord();
             while (word != null) {
                // PROGID and CLASSID both fill progID, the later one winning; as with script tags,
                // each attribute skips the "=" word and strips quotes.
                if (word.equalsIgnoreCase("PROGID") || word.equalsIgnoreCase("CLASSID")) {
                   scr.readWord();
                   progID = scr.readWord();
                   if (progID.startsWith("\"")) {
                     progID = progID.substring(1,progID.length()-1);
                   }
                } else if (word.equalsIgnoreCase("id")) {
                   scr.readWord();
                   id = scr.readWord();
                   if (id.startsWith("\"")) {
                     id = id.substring(1, id.length() - 1);
                   }
                } else if (word.equalsIgnoreCase("scope")) {
                   scr.readWord();
                   scope = scr.readWord();
                   if (scope.startsWith("\"")) {
                     scope = scope.substring(1, scope.length() - 1);
                   }
                } else if (word.equalsIgnoreCase("runat")) {
                    scr.readWord();
                    String runAt = scr.readWord();
                    if (runAt.startsWith("\"")) {
                        runAt = runAt.substring(1,runAt.length()-1);
                    }
                    server = runAt.equalsIgnoreCase("server") ;
                }
                word = scr.readWord();
             }
             // A server object produces no block. Its body up to "</object>" is skipped. It is
             // registered globally when ObjectRegistry.globalAsaMode is set, and with the page
             // context otherwise. This case does not recurse, so text after "</object>" on that
             // line is not parsed.
             if (server) {
                 // The search for "</object>" starts after the tag's ">" and continues line by
                 // line; running out of lines is reported at the tag's line.
                 int oEndOffset = -1;
                 String text = currentLine.substring(tagClosePos+1);
                 text = text.toLowerCase();
                 oEndOffset = text.indexOf(objectClose);
                 while (oEndOffset == -1) {
                   this.sourceIndex++;
                   if ( this.sourceIndex >= this.sourceCount) {
                       oEndOffset = -1;
                       break;
                   }
                   currentLine = this.sources[this.sourceIndex];
                   oEndOffset = currentLine.toLowerCase().indexOf(objectClose);
                   currentOffset = 0;
                 }
                 if (oEndOffset == -1) {
                     pageContext.getResult().addErrorAtLine("The Object block lacks the close of object tag (</OBJECT>) or " +
                                                   "close of tag symbol (>).",saveSourceIndex+1);
                     return;
                 }
                 if (ObjectRegistry.globalAsaMode) {
                    ObjectRegistry.registerClass(id,scope,progID);
                 } else {
                    pageContext.addServerObject(id,scope,progID);
                 }
             } else {
                 // The object is rewound to its opener and parsed again from past "<object ", so
                 // the tag and everything up to the next construct become text.
                 this.sourceIndex = saveSourceIndex;
                 this.currentOffset = saveCurrentOffset;
                 this.currentLine = this.sources[this.sourceIndex];
                 this.parseFrom(currentOffset + objectOpen.length());
             }
             break;
        }
        case textKind      : {
               // Pure text: the rest of this line plus each following line holding no construct at
               // all is joined into one block. With lines "a", "b" and "<% x %>", the block is
               // "a\nb\n" and scanning stops on the third line.
               String text = currentLine.substring(currentOffset);
               int savedIndex = this.sourceIndex;
               this.sourceIndex++;
               if (this.sourceIndex < this.sourceCount) {
                  currentLine = this.sources[sourceIndex];
                  currentOffset = 0;
                  while (findNextTokenKind(currentOffset) == textKind) {
                       text = text + currentLine;
                       this.sourceIndex++;
                       if (sourceIndex >= sourceCount) {
                          currentOffset = currentLine.length();
                          break;
                       }
                       currentLine = this.sources[sourceIndex];
                       currentOffset = 0;
                  }
                  // sourceIndex steps back one so the increment in processSources lands on the
                  // line that stopped the loop; after the last line it becomes sourceCount - 1 and
                  // that loop ends.
                  if (this.sourceIndex <= this.sourceCount) {
                      this.sourceIndex--;
                      this.currentOffset = 0;
                  }
               }
               textBlock = new JspText(3, text);
               textBlock.sourceName = this.sourceName;
               // The block is tagged with the line where the text began.
               textBlock.line = savedIndex;
               blocks.addElement(textBlock);
        } break;
        case codeBlockKind : {
               // Text before "<%" is emitted only when not blank.
               currentOffset = currentLine.indexOf(codeOpen,currentOffset);
               if (startOffset < currentOffset) {
                   String text = currentLine.substring(startOffset,currentOffset);
                   if (text.trim().length() != 0) {
                      textBlock = new JspText(3,text);
                      textBlock.line = this.sourceIndex;
                      textBlock.sourceName = this.sourceName;
                      blocks.addElement(textBlock);
                   }
               }
               // A kind 1 code block, tagged with the line of its opener.
               textBlock = new JspText();
               textBlock.kind        = 1;
               textBlock.sourceName    = this.sourceName;
               textBlock.line      = this.sourceIndex;
               String content = null;
               int closeOffset = currentLine.indexOf(codeClose, currentOffset);
               // Without "%>" on this line, the code after "<%" and the following lines are
               // gathered until a line holds "%>"; reaching the end of input is reported at the
               // opener's line and drops the block.
               if ( closeOffset == -1) {
                  StringBuffer codeBuffer = new StringBuffer();
                  codeBuffer.append(currentLine.substring(currentOffset+codeOpen.length()));
                  this.sourceIndex++;
                  if (this.sourceIndex >= this.sourceCount) {
                      pageContext.getResult().addErrorAtLine("The Script block lacks the close of script tag (%>).", textBlock.line+1);
                      return;
                  }
                  currentLine = this.sources[sourceIndex];
                  closeOffset = currentLine.indexOf(codeClose);
                  currentOffset   = 0;
                  while (closeOffset == -1) {
                      codeBuffer.append(currentLine);
                      this.sourceIndex++;
                      if (this.sourceIndex >= this.sourceCount) {
                          pageContext.getResult().addErrorAtLine("The Script block lacks the close of script tag (%>).", textBlock.line+1);
                          return;
                      }
                      currentLine = this.sources[sourceIndex];
                      closeOffset = currentLine.indexOf(codeClose);
                      currentOffset = 0;
                  }
                  if (closeOffset !=  -1) {
                      codeBuffer.append(currentLine.substring(0, closeOffset));
                  }
                  // Outside servlet mode the gathered code goes through
                  // AspPageConverter.convertAspToJsp; in servlet mode it is stored raw.
                  if (!ObjectRegistry.servletMode) {
                     content = AspPageConverter.convertAspToJsp(codeBuffer.toString());
                     textBlock.value = content;
                  } else {
                      textBlock.value = codeBuffer.toString();
                  }
                  codeBuffer = null;
               } else {
                  if (!ObjectRegistry.servletMode) {
                     // Single-line case: the code is the text between "<%" and "%>".
                     content = AspPageConverter.convertAspToJsp(currentLine.substring(currentOffset+2,closeOffset));
                     textBlock.value = content;
                  } else {
                      textBlock.value = currentLine.substring(currentOffset+2, closeOffset);
                  }
               }
               // Only the first code block of a page is tested as a page directive, and when it is
               // one it is left out of blocks. firstBlock is cleared either way, so a later "<%@
               // ... %>" is kept as ordinary code. The test sees the converted value unless
               // ObjectRegistry.servletMode is set.
               if (firstBlock) {
                    if (parsePageDirective(textBlock.value)) {
                    } else {
                        this.blocks.addElement(textBlock);
                    }
                    firstBlock = false;
               } else {
                    this.blocks.addElement(textBlock);
               }
               // In the multi-line case closeOffset is relative to the closing line, which is now
               // currentLine.
               this.currentOffset=closeOffset + codeClose.length();
               // When "%>" ends the string, processSources takes the next line; otherwise the rest
               // of this line is parsed.
               if (this.currentOffset >= this.currentLine.length()) {
               } else {
                    parseFrom(this.currentOffset);
               }
        } break;
        default :;
      }
      return;
   }

 //在每一行中找出下一个动态的，为其寻找下一个标标识符的位置
   private int findNextTokenKind(int start) {
     // Past the last line the kind is 0, which no case of parseFrom handles.
     if (sourceIndex >=sourceCount) {
         return 0;
     }
     // Searches currentLine from start for the four openers and keeps the smallest index, with -2
     // meaning none was found.
     String temp = currentLine.substring(start);
     int minValue = -2;
     int index = temp.toLowerCase().indexOf(commentOpen);
     if (index != -1) {
         minValue = index;
     }
     index = temp.toLowerCase().indexOf(codeOpen);
     if (index != -1) {
         if (minValue == -2) {
             minValue = index;
         } else if (minValue > index) {
             minValue = index;
         }
     }
     index = temp.toLowerCase().indexOf(objectOpen);
     if (index != -1) {
         if (minValue == -2) {
             minValue = index;
         } else if (minValue > index) {
             minValue = index;
         }
     }
     index = temp.toLowerCase().indexOf(scriptOpen);
     if (index != -1) {
         if (minValue == -2) {
             minValue = index;
         } else if (minValue > index) {
             minValue = index;
         }
     }
   //哪一个在最前面
     if (minValue == temp.toLowerCase().indexOf(commentOpen)) {
        return commentKind;
     } else if (minValue == temp.indexOf(codeOpen) ) {
        return codeBlockKind;
     } else if (minValue == temp.toLowerCase().indexOf(objectOpen)) {
        return objectKind;
     } else if (minValue == temp.toLowerCase().indexOf(scriptOpen)) {
        return scriptKind;
     }
     return textKind;
   }


/**
 * 按相对于源文件目录的路径查找被包含的文件，并登记到文件表中。
 */
   private SourceFile resolveByPath(AspFileConverter context,String sourcepath, String fileName) {
     // Joins the directory and name, adding a separator only when the directory does not already
     // end with one.
     File file = null;
     
     String fileSpec = null;
     if ( sourcepath.endsWith(String.valueOf(File.separator))) {
         fileSpec = new StringBuffer(sourcepath).append(fileName).toString();
     } else {
         fileSpec = new StringBuffer(sourcepath).append(File.separator).append(fileName).toString();
     }
     SourceFile includeFile = null;
     file = new File(fileSpec);
     // A missing file is reported and null is returned, which makes parseFrom drop the rest of the
     // line.
     if (!file.exists()) {
         pageContext.getResult().addErrorAtLine(new StringBuffer("The included file is not found: '").append(fileName).append("' ").toString(),this.sourceIndex+1);
     } else {
        String absolutePath = file.getAbsolutePath();            
        // Files are keyed by absolute path: one already registered is looked up and gains this
        // context as a referrer, while a new one is created, given the include name through
        // appendDirectory and registered.
        if (FileRegistry.isRegistered(absolutePath)) {
           includeFile = FileRegistry.lookup(absolutePath);
           includeFile.addReferrer(context);
        } else {
           includeFile = new SourceFile(absolutePath,context);
           includeFile.appendDirectory(fileName);
           FileRegistry.register(includeFile);
        }
     }
     return includeFile;
   }

    

/**
 * 按虚拟路径查找被包含的文件，并登记到文件表中。
 */    
   private SourceFile resolveVirtualInclude(AspFileConverter context,String sourceDir, String fileName) {
     // Maps the virtual name against the page directory; a null mapping or a missing file is
     // reported and gives null.
     File file = null;     
     String filePath = ObjectRegistry.mapVirtualPath(sourceDir,fileName);
     if (filePath == null) {
         pageContext.getResult().addErrorAtLine(new StringBuffer("The included file is not found: '").append(fileName).append("' ").toString(),this.sourceIndex+1);
         return null;
     }
     file = new File(filePath);
     if (!file.exists()) {
         pageContext.getResult().addErrorAtLine(new StringBuffer("The included file is not found: '").append(fileName).append("' ").toString(),this.sourceIndex+1);
         return null;
     } else {
         String absolutePath = file.getAbsolutePath();
         SourceFile includeFile = null;
         // Registration works as in resolveByPath, keyed by the absolute path of the mapped file.
         if (FileRegistry.isRegistered(absolutePath)) {
             includeFile = FileRegistry.lookup(absolutePath);
            includeFile.addReferrer(context);
         } else {
            includeFile = new SourceFile(absolutePath, context);
            includeFile.appendDirectory(fileName);
            FileRegistry.register(includeFile);
         }
         file = null;   
         return  includeFile;
     }
   }
}
