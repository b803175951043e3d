package unnamed;

import java.util.Vector;

/**
 * Turns the text entries of a token vector into lexer tokens, one entry at a time. An include
 * entry is either spliced in as the included file's own tokens or replaced by a marker line.
 */
public class VbScriptLexer extends Lexer {
	private CodeGenerator context; // Parsing Context
	private String sourceName;

	private Vector tokens;
	private int tokenIndex = 0;
	private String entryText;
	private int tokenType;

	private boolean verbose = false; // verbose state

	// Keywords, sorted for binary search
	private String[] keyword = { "and", 	"byref", "byval", 	"call", 
				  "case", 	"class", "const", 	"dim", 
				  "do", 	"each", 	"else", 	"elseif", 
				  "empty", "end", 	"eqv", 	"erase", 
				  "exit", 	"explicit", "false", "for", 
				  "function", 	"get", 		"goto", 	"if", 
				  "imp", 	"in", 	"is", 		"let", 
				  "loop", 	"mod", 		"new", 	"next", 
				  "not", 	"nothing", 	"null", 	"on", 
				  "option", 	"or", 		"preserve", 	"private", 
				  "property", 	"public", 	"randomize", 	"redim", 
				  "rem", 	"resume", 	"select", 	"set", 
				  "step", 	"sub", 		"then", 	"to", 
				  "true", 	"until", 	"wend", 	"while", "with", 
				  "xor", "zzz_include_marker"
	};

	// Tokens associated with the keywords
	private int[] keywordTokens = {
		VbScriptParser.andToken, VbScriptParser.byrefToken, VbScriptParser.byvalToken, VbScriptParser.callToken,
		VbScriptParser.caseToken, VbScriptParser.classToken, VbScriptParser.constToken, VbScriptParser.dimToken,
		VbScriptParser.doToken, VbScriptParser.eachToken, VbScriptParser.elseToken, VbScriptParser.elseifToken,
		VbScriptParser.emptyToken, VbScriptParser.endKeywordToken, VbScriptParser.eqvToken, VbScriptParser.eraseToken,
		VbScriptParser.exitToken, VbScriptParser.explicitToken, VbScriptParser.falseToken, VbScriptParser.forToken,
		VbScriptParser.functionToken, VbScriptParser.getToken, VbScriptParser.gotoToken, VbScriptParser.ifToken,
		VbScriptParser.impToken, VbScriptParser.inToken, VbScriptParser.isToken, VbScriptParser.letToken,
		VbScriptParser.loopToken, VbScriptParser.modToken, VbScriptParser.newToken, VbScriptParser.nextToken,
		VbScriptParser.notToken, VbScriptParser.nothingToken, VbScriptParser.nullToken, VbScriptParser.onToken,
		VbScriptParser.optionToken, VbScriptParser.orToken, VbScriptParser.preserveToken, VbScriptParser.privateToken,
		VbScriptParser.propertyToken, VbScriptParser.publicToken, VbScriptParser.randomizeToken, VbScriptParser.redimToken,
		VbScriptParser.remToken, VbScriptParser.resumeToken, VbScriptParser.selectToken, VbScriptParser.setToken,
		VbScriptParser.stepToken, VbScriptParser.subToken, VbScriptParser.thenToken, VbScriptParser.toToken,
		VbScriptParser.trueToken, VbScriptParser.untilToken, VbScriptParser.wendToken, VbScriptParser.whileToken,
		VbScriptParser.withToken, VbScriptParser.xorToken, VbScriptParser.htmlToken
	};

	private ConverterContext state = null;

	public VbScriptLexer() {
	}

	/**
	 * attachState must run before any scanning, since context and state are still null
	 * here.
	 */
	public VbScriptLexer(Vector tokens, boolean verbose) {
		this.tokens = tokens;
		this.tokenIndex = 0;
		this.verbose = verbose;
	}

	/**
	 * Loads the entry at tokenIndex into the scanner. Every entry gets a trailing line end, so its
	 * last line ends with token 10.
	 */
	public void processCurrentToken() {
		JspText text = (JspText) tokens.elementAt(this.tokenIndex);
		this.context.pageGenerator.setToken(text);
		this.sourceName = text.sourceName;
		this.startLine = text.line;
		linesRead = 0;

		boolean parsedIncludeFile = false;
		if (text.kind == 0) {
			// included file: bring it up to the current step and splice its tokens in
			SourceFile file = FileRegistry.lookup(text.includeName);
			if (file != null) {
				// The included file is only advanced when its state is behind the current step.
				// Exceptions from a step are caught and recorded on the page, so the pop below
				// always runs.
				if (file.getState() < this.context.mode) {
					this.context.page.adoptChild(file);
					try {
						file.setState(this.context.mode);
						switch (this.context.mode) {
							case 0:
								file.getContext().runDeclarationPass();
								break;
							case 1:
								file.getContext().runImplicitDeclarationPass();
								break;
							case 2:
								file.getContext().runTypeInferencePass();
								break;
							case 3:
								file.getContext().runTypeRecheckPass();
								break;
							case 4:
								file.getContext().convert();
								break;
						}
					} catch (Exception e) {
						this.context.page.getResult().addPageError(e.getClass().getName() + " : " + e.getMessage());
					}
					this.context.page.releaseChild(file);
				}
				// Replaces the include entry with the file's tokens in their own order. Inserting
				// from the last one at the same index turns [a,b,c] into a,b,c.
				if (this.context.symbolTable.getScope() != null) {
					int index = this.tokenIndex;
					tokens.removeElementAt(index);
					Vector tokens = file.context.getPageItems();
					if (tokens != null) {
						for (int i = tokens.size(); i > 0; i--)
							this.tokens.insertElementAt(tokens.elementAt(i - 1), index);
					}
					parsedIncludeFile = true;
				}
			}
			// The spliced tokens now sit at tokenIndex, so that entry is loaded in place of a
			// marker.
			if (parsedIncludeFile) {
				processCurrentToken();
				return;
			}
			this.entryText = "ZZZ_INCLUDE_MARKER\n";
		} else if (text.kind == 3) {
			this.entryText = "ZZZ_INCLUDE_MARKER\n";
		} else
			this.entryText = text.value + "\n";
		reset(this.entryText);
	}

	public VbScriptLexer(String source) {
		super(source);
		entryText = source;
	}

	/**
	 * For a comment, the rest of the line becomes the token text, trimmed.
	 */
	public int nextToken() {
		this.state.tokenValue.name = null;
		this.tokenType = scanToken();
		if (tokenType == VbScriptParser.remToken) // comment
		{
			state.tokenValue.name =  readToLineEnd().trim();
		}
		return tokenType;
	}

	public int scanToken() {
		int nFirst;
		int n;
		skipBlanks();
		// At the end of one entry, a line end is emitted first. Only the next call moves on to the
		// following entry, and 0 means all entries are used up.
		if (this.isEnd()) {
			if (tokenType != '\n') // end of input preceded by end of line is
									// still just end of line
			{
				return '\n';
			}
			tokenIndex = tokenIndex + 1;
			if (tokenIndex < tokens.size()) {

				processCurrentToken();
				return scanToken();
			}
			return VbScriptParser.endToken;
		}
		nFirst = this.position;
		char c = nextChar();
		if ( c == '#' ) {
			c = nextChar();
			while ( c != '#' && !isNewline(c) ) {
				c = nextChar();
			}
			if ( c == '#' ) {
				String str = substringFrom(nFirst).trim();
				this.state.tokenValue.name = str;
				return VbScriptParser.dateToken; // #...# literal
			}
		}
		
		// bracket notation to escape spaces
		if ( c == '[' ) {
			while(c != ']' && !isNewline(c)){
				c = nextChar();
			}
			
			if ( c != ']' ) {
				unread();
			}
	
			String str = substringFrom(nFirst);
			this.state.tokenValue.name = str;
			return VbScriptParser.identifierToken; // identifier
		}
		if (isLetter(c)) {
			unread();
			this.state.tokenValue.name = readWord();
			// A word right after a member-access dot is always an identifier, so obj.End is not
			// read as a keyword.
			if (tokenType == '.') {
				return VbScriptParser.identifierToken;
			}
			return keywordToken(this.state.tokenValue.name);
		}
		if (isDigit(c)) {
			unread();
			this.state.tokenValue.name = readNumber();
			String format = this.state.tokenValue.name;
			double dVal = 0;
			try {
				dVal = (new Double(this.state.tokenValue.name)).doubleValue();
			} catch (Exception e) {
			}
			// 8: double, 5: integer
			if (this.state.tokenValue.name.indexOf(".") != -1) {
				this.state.tokenValue.type = VbTypes.VT_DOUBLE;
			} else if (dVal > Integer.MAX_VALUE) {
				this.state.tokenValue.type = VbTypes.VT_DOUBLE;
			} else {
				this.state.tokenValue.type = VbTypes.VT_INT;
			}
			if (this.state.tokenValue.type == VbTypes.VT_INT) {
				try {
					format = new Integer(this.state.tokenValue.name).toString();
				} catch (Exception e) {
					format = this.state.tokenValue.name;
				}
			} else {
				try {
					format = new Double(this.state.tokenValue.name).toString();
				} catch (Exception e) {
					format = this.state.tokenValue.name;
				}
			}
			this.state.tokenValue.flag = true;
			this.state.tokenValue.name = format;
			return VbScriptParser.numberToken; // numeric literal
		}
		// Two unreads step back onto the dot, so ".5" is read as the double literal ".5".
		if (c == '.') {
			if (isDigit(nextChar())) {
				unread();
				unread();
				this.state.tokenValue.name = readNumber();
				this.state.tokenValue.type = VbTypes.VT_DOUBLE;
				this.state.tokenValue.flag = true;
				return VbScriptParser.numberToken;
			}
			unread();
			// a dot counts as member access only right after an identifier or ')'
			if (this.tokenType != VbScriptParser.identifierToken && this.tokenType != ')') {
				return VbScriptParser.withPointToken;
			}
			// position - 2 is the character before the dot, so "a .b" gives withPointToken and "a.b"
			// gives '.'.
			if (Character.isSpace(this.chars[this.position - 2])) {
				return VbScriptParser.withPointToken;
			}
			return '.';
		}
		if (c == '&') {
			char nextChar = nextChar();
			// If no digit follows &O or &H, both unreads return to just after '&', and '&' alone
			// is the token.
			if (nextChar == 'O' || nextChar == 'o') {
				if (isOctalDigit(nextChar())) {
					unread();
					long lNum = Long.parseLong(readInteger(), 8);
					this.state.tokenValue.name = (new Long(lNum).toString());
					this.state.tokenValue.type = VbTypes.VT_INT;
					this.state.tokenValue.flag = true;
					return VbScriptParser.numberToken;
				}
				unread();
				unread();
			} else if (nextChar == 'H' || nextChar == 'h') {
				if (isHexDigit(nextChar())) {
					unread();
					long lNum = Long.parseLong(readHex(), 16);
					// The bound is strict, so 2147483647 and above become doubles. &HFFFFFFFF
					// gives "4.294967295E9" with type 8.
					if (lNum < Integer.MAX_VALUE) {
						this.state.tokenValue.type = VbTypes.VT_INT;
						this.state.tokenValue.name = (new Long(lNum).toString());
					} else {
						this.state.tokenValue.type = VbTypes.VT_DOUBLE;
						this.state.tokenValue.name = (new Double(lNum).toString());
					}
					this.state.tokenValue.flag = true;
					return VbScriptParser.numberToken;
				}
				unread();
				unread();
			} else {
				unread();
			}
			return c;
		}
		// linesRead counts the line ends consumed, and getLineNumber adds it to startLine.
		if (c == '\'') { // single line comment
			linesRead++;
			return VbScriptParser.remToken;
		} else if (c == '/') {
			if (nextChar() == '/') {
				linesRead++;
				return VbScriptParser.remToken;
			}
			unread();
			return '/';
		}
		if (c == '\"') {
			unread();
			String str = readWord();
			// Drops the outer quotes, doubles each backslash and turns "" into \", e.g. "a""b"
			// becomes "a\"b".
			str = toVbStringLiteral(str);
			this.state.tokenValue.name = str;
			this.state.tokenValue.type = VbTypes.VT_STRING; // string
			this.state.tokenValue.flag = true;
			return VbScriptParser.stringToken; // string literal
		}
		if ( c == '?' ) {
			this.context.addError("Invilad character");
			return c;
		}
		if (c == '<') {
			char ch = c;
			c = nextChar();
			// Both <> and >< give neToken.
			if (c == '>') {
				return VbScriptParser.neToken;
			}
			if (c == '=') {
				return VbScriptParser.leToken;
			}
			unread();
			return ch;
		}
		if (c == '>') {
			char ch = c;
			c = nextChar();
			if (c == '=') {
				return VbScriptParser.geToken;
			}
			if (c == '<') {
				return VbScriptParser.neToken;
			}
			unread();
			return ch;
		}
		if (c == '=') {
			char ch = c;
			c = nextChar();
			if (c == '>') {
				return VbScriptParser.geToken;
			}
			if (c == '<') {
				return VbScriptParser.leToken;
			}
			unread();
			if (tokenType == '\n' || tokenType == VbScriptParser.endToken) { // '=' at the start of a line
				return VbScriptParser.equalToken;
			}
			return ch;
		}
		if (c == ':') {
			return c;
		}
		// Blank lines produce no extra end-of-line tokens.
		if (isNewline(c)) {
			linesRead++;
			if (tokenType == '\n') {
				// consecutive line ends collapse into one
				return scanToken();
			}
			return '\n';
		}
		// An underscore before a line end joins lines, and any line ends after it are skipped too,
		// except at the end of the entry, where the line end is returned. Otherwise '_' is
		// returned as a plain character.
		if (c == '_') {
			// line continuation: skip blanks between _ and the line end
			skipBlanks();
			c = nextChar();
			if (isNewline(c)) {
				linesRead++;
				n = scanToken();
				while (n == '\n' && !isEnd()) {
					linesRead++;
					n = scanToken();
				}
				return n;
			} else {
				unread();
				return '_';
			}
		}
		return c;
	}

	private String toVbStringLiteral(String str) {
        
        String originalStr = str;

        // remove quotes
        str = str.substring(1, str.length() - 1);
        char ch;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = str.length();
        while (i < len) {
            ch = str.charAt(i);
            switch (ch) {
                case '\\':
                    // escape the backslash
                    sb.append('\\');
                    sb.append('\\');
                    break;
                case '"':
                    // " escaped as "" within string
                    i++;
                    ch = str.charAt(i);
                    if (ch == '"') {
                        sb.append('\\');
                        sb.append('"');
                        break;
                    }
                    sb.append('\\');
                    sb.append('"');
                    i--; // back up
                default:
                    sb.append(ch);
            }
            i++;
        }

        return "\"" + sb.toString() + "\"";
    }

	private int keywordToken(String str) {
		int index = findKeyword(str);
		if (index != -1) {
			return keywordTokens[index];
		}
		return VbScriptParser.identifierToken;
	}

	/**
	 * startLine plus the line ends consumed, plus one unless the last token was a line end. For
	 * example, start 10 with two line ends gives 13.
	 */
	public int getLineNumber() {
		if (tokenType == '\n') {
			return (startLine + linesRead);
		}
		return (startLine + linesRead + 1);
	}

	private int findKeyword(String value) {
		int i = 0;
		int j = 0;
		int k = 0;

		value = value.toLowerCase();
		for (i = 0, j = keyword.length - 1; j >= i;) {
			k = (j + i) / 2;

			int val = value.compareTo(keyword[k]);
			if (val == 0) {
				return k;
			} else if (val > 0) {
				i = k + 1;
			} else if (val < 0) {
				j = k - 1;
			}
		}
		return -1;
	}

	/**
	 * Binds the state and loads the entry at tokenIndex, which is 0 after construction.
	 */
	public void attachState(ConverterContext state) {
		this.state = state;
		this.context = state.engine;
		processCurrentToken();
	}

	/**
	 * Falls back to the page stack when the current entry has no sourceName.
	 */
	public String getSourceName() {
		if (this.sourceName == null) {
			return this.context.page.getName();
		}
		return this.sourceName;
	}
}
