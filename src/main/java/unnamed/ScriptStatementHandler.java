/*
 * Turns parsed script statements into symbol-table updates, expression-stack entries and generated
 * Java source, all through the CodeGenerator taken from the ConverterContext. Name-handling
 * methods look a name up in the symbol table and then fall back to a built-in function, a named
 * constant or an implicit declaration. Loads push tokens on the expression stack for later
 * operators. Dim, ReDim and Const handlers pop those tokens back off to build their output. The
 * enter and exit methods for procedures, classes and properties push and pop scope, indent and
 * ParseInfo state, so each enter must be matched by its own exit in nesting order.
 */
package unnamed;

import java.util.Vector;

public class ScriptStatementHandler {

	/**
	 * Shared generator through which the symbol table, expression stack, page generator, indent
	 * and error reporting are all reached.
	 */
	private CodeGenerator context;
	/**
	 * Used only for its vbFunctionCall helper and, through engine, the current page's parentLookup
	 * flag.
	 */
	private ConverterContext state = null;

	public ScriptStatementHandler(ConverterContext st) {
		this.state = st;
		// The engine is read once here, so it must already be set on the ConverterContext before
		// this handler is built.
		this.context = st.engine;
	}
	
	public void checkDefined(String e) {
		VbVariable sym = context.symbolTable.resolve(e);
		// The error is recorded but the scope is still entered with whatever resolve returned.
		if (sym == null) {
			context.addError(e + " is not defined");
		}
		context.symbolTable.enterScope(sym);
	}

	public void emitSymbolLoad(String name, boolean inParameterList) {
		VbVariable sym = context.symbolTable.resolve(name);
		if (sym != null) {
			// A known symbol in a parameter list pushes nothing; an unknown name that is not a built-in
			// function also pushes nothing.
			if (inParameterList) {
				return;
			}
		} else {
			// Reached only for unresolved names; a non-negative index means a built-in function,
			// which emits its own call and pushes no variable.
			int functionIndex = VbFunctionCall.indexOfFunction(name);
			if (functionIndex != -1) {
				state.vbFunctionCall.emitCall(functionIndex, false);
				return;
			}
		}
		// Here sym is non-null only outside a parameter list; useVariable runs before the push so
		// the page records the variable as used.
		if (sym != null) {
			context.pageGenerator.useVariable(sym);
			context.expressionStack.pushVariable(sym, context.symbolTable);
		}
	}

	public void checkSubroutineDefined(Setting argumentSpec, boolean members) {
		VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
		if (sym == null) {
			context.addError("subroutine is not defined: " + argumentSpec.name);
		}
		context.symbolTable.enterScope(sym);
	}

	/**
	 * Resolution order is symbol, built-in function, named constant, then implicit declaration as
	 * a kind 0 variable; in a parameter list nothing is resolved or pushed.
	 */
	public void emitIdentifier(String name, boolean inParameterList) {
		VbVariable sym;
		try {
			sym = null;

			if (inParameterList) {
			} else {
				sym = context.symbolTable.resolve(name);
				if (sym == null) {
					int functionIndex = VbFunctionCall.indexOfFunction(name);
					if (functionIndex != -1) {
						state.vbFunctionCall.emitCall(functionIndex, false);
						return;
					} else {
						// -1 means the name is not a known constant; otherwise the code gives its
						// canonical name and type.
						int constant = ConstantLookup.getConstantCode(name);
						if (constant != -1) {
							name = ConstantLookup.getConstantName(constant);
							// The root-level entry is overwritten with the constant's canonical
							// name, type and built-in constant kind.
							VbVariable sym2 = context.symbolTable.findRoot(name);
							sym2.name = name;
							sym2.type = ConstantLookup.getConstantType(constant);
							sym2.kind = SymbolTable.kindBuiltinConst;
							sym2.builtinConstant = true;
							// The pushed text is "vbconst." plus the canonical name, typed variant
							// when the constant has no type.
							context.expressionStack.push(
									"vbconst." + sym2.name,
									(sym2.type == null) ? VbTypes.VARIANT_TYPE
											: sym2.type);
							return;
						}
						sym = context.symbolTable.declare(name);
						sym.kind = 0;
					}

				}

				if (sym != null) {
					context.expressionStack.pushVariable(sym, context.symbolTable);
				}
			}
		} catch (Exception e2) {
			// Any exception during resolution is reported through addComObject with the name, not
			// rethrown.
			context.addComObject(name + "  error ");
		}
	}

	public void markGetter(Setting argumentSpec) {
		if (argumentSpec.name != null) {
			VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
			// Only predefined symbols are marked; 1 marks a getter here, and markSetter uses 2.
			if (sym != null && sym.predefined) {
				sym.propertyAccess = 1;
			}
		}
	}

	public void markSetter(Setting argumentSpec) {
		if (argumentSpec.name != null) {
			VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
			if (sym != null && sym.predefined) {
				sym.propertyAccess = 2;
			}
		}
	}

	public void declareWithValue(String name, int valueType) {
		VbVariable sym = context.symbolTable.resolve(name);
		if (sym == null) {
			sym = context.symbolTable.declare(name);
			sym.kind = 0;
		}
		// The value's type is merged into the symbol's existing type rather than replacing it.
		sym.mergeType(new TypeDescriptor(valueType));
		context.pageGenerator.useVariable(sym);
		context.expressionStack.pushVariable(sym, context.symbolTable);
	}

	public void declareVariable(String name) {
		VbVariable sym = context.symbolTable.resolve(name);
		if (sym == null) {
			sym = context.symbolTable.declare(name);
			sym.kind = 0;
		}
		if (sym != null) {
			context.pageGenerator.useVariable(sym);
			context.expressionStack.pushVariable(sym, context.symbolTable);
		}
	}

	public void ensureDeclared(String name) {
		// Predefined symbols are skipped, so this writes a declaration only for ordinary
		// variables.
		writeVariableDeclaration(name);
	}

	public void assignNewObject(String name, String typeName) {
		VbVariable sym = context.symbolTable.resolve(typeName);
		VbVariable sym2 = context.symbolTable.resolve(name);
		if (sym2 == null) {			
			sym2 = context.symbolTable.declare(name);
			sym2.kind = 0;
		}
		// An unresolved type name is used as a literal type. "RegExp" in any case, e.g. "regexp",
		// maps to jasp.regexp.RegExp. A resolved one supplies its own symbol as the type.
		if (sym == null) {
			if (typeName.equalsIgnoreCase("RegExp"))
				sym2.mergeType(new TypeDescriptor("jasp.regexp.RegExp"));
			else
			 sym2.mergeType(new TypeDescriptor(typeName));
		} else {
			sym2.mergeType(new TypeDescriptor(sym));
		}
		if (sym2.predefined) {
			// Predefined symbols push their merged type onward through propagate.
			sym2.propagate();
		}
	}

	public void declareUntyped(String name) {
		VbVariable sym = context.symbolTable.resolve(name);
		if (sym == null) {
			sym = context.symbolTable.declare(name);
		}
		// Unlike declareVariable, the kind is reset to 0 even for a symbol that already existed.
		sym.kind = 0;
	}

	public void declareArrayVariable(Setting argumentSpec, boolean dim) {
		VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
		if (sym == null) {
			sym = context.symbolTable.declare(argumentSpec.name);
			sym.kind = 0;
			sym.array = true;
		}
		// A plain reference merges the array type in, while a Dim replaces the type outright and
		// marks the symbol declared.
		if (!dim) {
			sym.mergeType(VbTypes.typeForCode(VbTypes.VT_ARRAY));
		} else {
			sym.type = VbTypes.typeForCode(VbTypes.VT_ARRAY);
			sym.array = true;
			sym.declared = true;
		}
		// When enabled, the bound count sits on the expression stack and is popped into count.
		if (argumentSpec.enabled) {
			sym.count = context.expressionStack.popArgCount();
		}
		// A page array that a procedure dimensions must be a member of the page.
		context.pageGenerator.useVariable(sym);
	}

	public void assignFromStack(Setting argumentSpec) {
		VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
		if (sym == null) {
			sym = context.symbolTable.declare(argumentSpec.name);
		}		
		// The type and the value text are taken from the top stack token, so a use that comes
		// before the Const is declared with its value.
		sym.kind = SymbolTable.kindConst;
		Token t = context.expressionStack.popNodes(1);
		sym.type = t.getType().copy();
		sym.initialValue = t.getBuffer().toString();
	}

	public void registerExportedVariable(VbVariable sym) {
		// Only on pages with parentLookup set, and only for symbols from another file. The exports
		// vector is created on first use, and the contains check keeps each symbol listed once.
		if (state.engine.page.parentLookup) {
			if (sym.fileName != null) {
				if (!sym.fileName.equals(context.page.getName())) {
					if (context.page.exports == null) {
						context.page.exports = new Vector<VbVariable>();
					}
					sym.exported = true;
					if (!context.page.exports.contains(sym)) {
						context.page.exports.addElement(sym);
					}
				}
			}
		}
	}

	public void writeVariableDeclaration(String name) {
		VbVariable sym;
		sym = context.symbolTable.resolve(name);
		// Predefined symbols, such as parameters from declareParameter, get no written
		// declaration.
		if (sym.predefined) {
			return;			
		}

		context.pageGenerator.writeDeclaration(sym);
	}

	public void dimArray(Setting argumentSpec) {
		try {
			VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
			if (sym == null) {
				sym = context.symbolTable.declare(argumentSpec.name);
			}
			// Dim with bounds is allowed only on symbols already flagged as arrays; others record
			// "Type mismatch" and emit nothing.
			if (!sym.array) {
				context.addError("Type mismatch");
			} else {
				if (argumentSpec.enabled) {
					// The count is popped first, then that many nodes. Each bound is rendered as a
					// long operand by walking left from the returned token. Two bounds a and b
					// give "<indent><name> = new vbarray(a,b);" with a CRLF ending.
					int args = context.expressionStack.popArgCount();
					Token t = context.expressionStack.popNodes(args);
					sym.count = args;
					// The declaration is written before the variant default below is applied.
					context.pageGenerator.writeDeclaration(sym);
					if (sym.type == null) {
						sym.type = VbTypes.VARIANT_TYPE;
					}
					StringBuffer code = new StringBuffer(context.indent);
					code.append(context.getTypeName(sym)).append(" = new vbarray(");

					StringBuffer args2 = new StringBuffer();
					for (int i = 0; i < args; i++) {
						args2.append(
								OperatorEmitter.operandText(t, VbTypes.VT_LONG));
						if (i < args - 1) {
							args2.append(",");
						}
						t = t.getLeft();
					}
					code.append(args2);
					code.append(")");

					code.append(";\r\n");
					context.pageGenerator.write(code);
				} else {
					context.pageGenerator.writeDeclaration(sym);					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void redimArray(Setting argumentSpec) {
		try {
			VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
			if (sym == null) {
				sym = context.symbolTable.declare(argumentSpec.name);
			}
			
			// Unlike dimArray, there is no array check and the bound count is always popped; the
			// output has the form "<indent><name>.redim(a,b);" with a plain LF ending.
			int args = context.expressionStack.popArgCount(); // argument count on stack
			Token t = context.expressionStack.popNodes(args);
			sym.count = args;
			context.pageGenerator.writeDeclaration(sym);
			if (sym.type == null) {
				sym.type = VbTypes.VARIANT_TYPE;
			}
			StringBuffer code = new StringBuffer(context.indent);
			StringBuffer args2 = new StringBuffer();
			for (int i = 0; i < args; i++) {
				args2.append(OperatorEmitter.operandText(t, VbTypes.VT_LONG));
				if (i < args - 1) {
					args2.append(",");
				}
				t = t.getLeft();
			}
			code.append(context.getTypeName(sym));			
			code.append(".redim(");
			code.append(args2);
			code.append(")");

			code.append(";\n");
			context.pageGenerator.write(code);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void preserveArray(Setting argumentSpec) {
		try {
			VbVariable sym = context.symbolTable.resolve(argumentSpec.name);
			if (sym == null) {
				sym = context.symbolTable.declare(argumentSpec.name);
			}			
			// Same bound handling as redimArray, but the emitted call is .preserve(...) instead of
			// .redim(...).
			int args = context.expressionStack.popArgCount(); // argument count on stack
			Token t = context.expressionStack.popNodes(args);
			sym.count = args;
			context.pageGenerator.writeDeclaration(sym);
			if (sym.type == null) {
				sym.type = VbTypes.VARIANT_TYPE;
			}
			StringBuffer code = new StringBuffer(context.indent);
			StringBuffer args2 = new StringBuffer();
			for (int i = 0; i < args; i++) {
				args2.append(OperatorEmitter.operandText(t, VbTypes.VT_LONG));
				if (i < args - 1) {
					args2.append(",");
				}
				t = t.getLeft();
			}
			
			code.append(context.getTypeName(sym));
			code.append(".preserve(");
			code.append(args2);
			code.append(")");

			code.append(";\n");
			context.pageGenerator.write(code);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void emitLoad(String name, boolean inParameterList) {
		try {
			VbVariable sym = context.symbolTable.resolve(name);
			if (!inParameterList) {

				if (sym == null) {
					int functionIndex = VbFunctionCall.indexOfFunction(name);
					if (functionIndex != -1) {
						state.vbFunctionCall.emitCall(functionIndex, false);
						return;
					}
					// Any other unknown name is declared implicitly, as emitIdentifier does.
					sym = context.symbolTable.declare(name);
					sym.kind = 0;
				}

				// Kind 11 symbols, the kind declareFunction gives functions, are loaded as
				// calls rather than as variables.
				if (sym.kind != SymbolTable.kindFunction) {

					// The declaration is written before the load, and an untyped symbol defaults
					// to variant before it is pushed.
					writeVariableDeclaration(sym.name);
					if (sym.type == null) {
						sym.type = VbTypes.VARIANT_TYPE;
					}
					if (sym.kind == SymbolTable.kindBuiltinConst) {
						context.expressionStack.push("vbconst." + sym.name, sym.type);
					} else if (sym.implicitCall && !sym.callResolved) {
						context.expressionStack.push(sym.name + "." + sym.name + "()",
								sym.type);
					} else {
						context.expressionStack.pushVariable(sym, context.symbolTable);
					}
				} else {
					// A function referenced inside its own body, where it is the current scope, is
					// pushed by bare name; anywhere else it becomes a call to its type name.
					if (sym == context.symbolTable.getScope()) {
						context.expressionStack.push(sym.name, sym.type);
					} else {
						context.expressionStack.push(context.getTypeName(sym) + "()",
								sym.type);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeConstantDeclaration(String name) {
		VbVariable sym = context.symbolTable.resolve(name);
		// The top stack node's text becomes the initial value before the declaration is written,
		// so the constant's expression must already be on the stack.
		sym.initialValue = context.expressionStack.popNodes(1).getBuffer().toString();
		context.pageGenerator.writeDeclaration(sym);
	}

	public void enterProcedure(Setting argumentSpec, boolean isFunction) {
		VbVariable subid = context.symbolTable.resolve(argumentSpec.name);

		// Pushes a method writer, scope, indent and ParseInfo; exitProcedure pops all of them.
		MethodSourceWriter mew = new MethodSourceWriter(subid);
		context.pageGenerator.addProcedure(mew);

		context.symbolTable.enterScope(subid);

		// exitProcedure undoes these steps in roughly reverse order: scope, procedure writer,
		// ParseInfo, then indent.
		context.pushIndent();
		context.increaseIndent();
		context.stack.push(new ParseInfo());
	}

	public void exitProcedure(boolean isFunction) {
		context.symbolTable.exitScope();
		context.pageGenerator.endProcedure();		

		context.stack.pop();
		context.decreaseIndent();

		context.popIndent();
	}

	public void enterClass(String name) {
		// Each class gets its own child page generator on the current page, named after the
		// resolved symbol.
		AspPageGenerator cgw = new AspPageGenerator(
				context.page);
		context.pageGenerator.addChildPage(cgw);

		VbVariable sym = context.symbolTable.resolve(name);
		context.symbolTable.enterScope(sym);

		// The scope is entered before this check, so a name that is not a class still opens a
		// scope after the error.
		if (sym.kind != SymbolTable.kindClass) {
			context.addError("Name redefined: '" + name + "'");
		}
		cgw.setClassName(sym.name);
		context.stack.push(new ParseInfo());
	}

	public void exitClass() {
		// Unlike exitProcedure, no indent is restored, matching enterClass, which changes none.
		context.pageGenerator.endChildPage();
		context.symbolTable.exitScope(); // exit context		

		context.stack.pop();
	}

	public void enterPropertySet(String name, int member) {
		VbVariable sym = context.symbolTable.resolve(name);

		// find the overload declared for this token
		while (sym != null) {
			if (sym.index == member) {
				break;
			}
			sym = sym.nextAccessor;
		}

		if (sym == null) {
			context.addError("Invalid declare property set " + name);
		}
		// This opens scope, indent and ParseInfo but adds no method writer, unlike enterProperty.
		context.symbolTable.enterScope(sym);

		context.pushIndent();
		context.increaseIndent();
		context.stack.push(new ParseInfo());
	}

	public void enterProperty(String name, int mode) {
		VbVariable sym = context.symbolTable.resolve(name);

		// find the overload declared for this token
		while (sym != null) {
			if (sym.index == mode) {
				break;
			}
			sym = sym.nextAccessor;
		}

		if (sym == null) {
			context.addError("Invalid declare property " + name);
		}

		// Adds a method writer and ParseInfo but changes no indent, which exitProperty mirrors.
		MethodSourceWriter mew = new MethodSourceWriter(sym);
		context.pageGenerator.addProcedure(mew);
		context.symbolTable.enterScope(sym);

		context.stack.push(new ParseInfo());
	}

	public void exitProperty() {
		context.pageGenerator.endProcedure();
		context.symbolTable.exitScope();

		context.stack.pop();
	}

	public void checkProperty(String name, int member) {
		VbVariable sym = context.symbolTable.resolve(name);

		// find the overload declared for this token
		while (sym != null) {
			if (sym.index == member) {
				break;
			}
			sym = sym.nextAccessor;
		}

		if (sym == null) {
			context.addError("Invalid declare property set " + name);
		}
		// Only the scope is entered here; no writer, indent or ParseInfo is pushed.
		context.symbolTable.enterScope(sym);
	}

	public void checkDefinedTail(String name) {
		// Same check and scope entry as checkDefined.
		VbVariable sym = context.symbolTable.resolve(name);
		if (sym == null) {
			context.addError(name + " is not defined");
		}
		context.symbolTable.enterScope(sym);
	}

	public void checkSubroutine(String e, boolean isFunction) {
		VbVariable sym = context.symbolTable.resolve(e);
		if (sym == null) {
			context.addError("subroutine is not defined: " + e);
		}
		context.symbolTable.enterScope(sym);
	}

	public void checkImplicitType(String name) {
		if (name.equals(".")) {
			return;
		}
		// Acts only at global level, with no current scope and depth 0; a bare "." is ignored
		// before this.
		if (context.symbolTable.getScope() == null && context.symbolTable.getDepth() == 0) { // we are in global
																// context
			VbVariable ev = context.symbolTable.resolve(name);
			if (ev == null) {
				if (VbFunctionCall.indexOfFunction(name) != -1) {
					return;
				}
				int constant = ConstantLookup.getConstantCode(name);
				if (constant != -1) {
					return;
				}
				// At global level an unknown name that is neither a built-in function nor a named
				// constant is declared implicitly; a known one may instead be listed as an export.
				ev = context.symbolTable.declare(name);
				ev.kind = 0;
			} else {
				registerExportedVariable(ev);
			}
		}
	}

	public void reportTypeMismatch(String name, boolean forReference) {
		if (name.equals(".")) {
			return;
		}

		if (context.symbolTable.getScope() == null && context.symbolTable.getDepth() == 0) { // we are in global
																// context
			VbVariable ev = context.symbolTable.resolve(name);
			if (ev == null) {
				if (VbFunctionCall.indexOfFunction(name) != -1) {
					return;
				}
				int constant = ConstantLookup.getConstantCode(name);
				if (constant != -1) {
					return;
				}
				// Same global-level rule as checkImplicitType, but an unknown name records an
				// error instead of being declared.
				context.addError("Type mismatch: '" + name + "'");
			} else {
				registerExportedVariable(ev);
			}
		}
	}

	public void markVariableName(String name) {
		// Declares without resolving first, so an existing name is not looked up.
		VbVariable sym = context.symbolTable.declare(name);
		sym.kind = 0;
	}

	public void markConstantName(String name) {
		VbVariable sym = context.symbolTable.declare(name);
		sym.kind = SymbolTable.kindConst;
	}

	public void markClassName(String name) {
		// The class symbol comes from the root level and its scope is entered immediately.
		VbVariable sym = context.symbolTable.findRoot(name);
		sym.kind = SymbolTable.kindClass;
		context.symbolTable.enterScope(sym);
	}

	public void declareParameter(String name, boolean inParameterList) {
		// Only a name in a parameter list is declared, as a predefined variant variable.
		if (inParameterList) {
			VbVariable var = context.symbolTable.declare(name);
			// The parameter is both declared and added to the current scope, marked predefined so
			// later declaration writes skip it.
			context.symbolTable.addSymbol(var);
			var.kind = 0;
			var.type = VbTypes.VARIANT_TYPE.copy();
			var.predefined = true;
		}
	}

	/**
	 * Special session events
	 */
	private static boolean isSpecialEventName(String e) {
		// The match ignores case, so "Session_OnStart" qualifies.
		if (e.equalsIgnoreCase("session_onstart")
				|| e.equalsIgnoreCase("session_onend")
				|| e.equalsIgnoreCase("application_onstart")
				|| e.equalsIgnoreCase("application_onend")) {
			return true;
		}
		return false;
	}

	public void declareFunction(String name, boolean isFunction) {
		VbVariable classScope = context.symbolTable.getScope();

		VbVariable var = null;
		if (classScope != null) {
			// The lookup covers only the enclosing class's owner or the root table, not outer
			// scopes in general.
			var = context.symbolTable.findIn(classScope.owner, name);
		} else {
			var = context.symbolTable.findIn(context.symbolTable.root, name);
		}

		if (var == null) {
			if (isSpecialEventName(name)) {
				// Event names are stored lower-cased, so each spelling maps to one symbol.
				name = name.toLowerCase();
			}
			var = context.symbolTable.declare(name);
			var.kind = isFunction ? SymbolTable.kindFunction : SymbolTable.kindSub;
		} else {
			if (var.kind != SymbolTable.kindFunction) {
				if (var.kind == SymbolTable.kindSub) {
				}
			}
		}
		// Children are replaced and owner cleared for both new and existing symbols, so a
		// redeclared procedure starts with an empty child list.
		var.children = new Vector<VbVariable>();
		var.owner = null;

		context.symbolTable.enterScope(var);
	}

	public void declareProperty(String name, final int tokenId) {
		VbVariable classScope = context.symbolTable.getScope();

		VbVariable var = null;
		// Properties are accepted only when the current scope is a class; otherwise an error is
		// recorded and nothing is declared.
		if (classScope == null || classScope.kind != SymbolTable.kindClass) {
			context.addError("Invalid Property defined: " + name);
			return;
		}

		if (classScope.owner != null) {
			var = context.symbolTable.findIn(classScope.owner, name);
		}
		if (var == null) {
			VbVariable prop = context.symbolTable.declare(name);
			// A get accessor becomes a function-kind symbol and any other accessor a sub-kind one,
			// with the token kept in index for later chain searches.
			if (tokenId == VbScriptParser.getToken) {
				prop.kind = SymbolTable.kindFunction;
			} else {
				prop.kind = SymbolTable.kindSub;
			}
			prop.index = tokenId;
			context.symbolTable.enterScope(prop);

			prop.children = new Vector<VbVariable>();
			prop.owner = null;
		} else {
			// A declaration with a token not yet on the nextAccessor chain becomes a separate entry
			// linked at the end of that chain, reachable only by walking it.
			while (var.index != tokenId && var.nextAccessor != null) var = var.nextAccessor;
			if (var.index != tokenId) {
				VbVariable alt = new VbVariable(name);
				// Only chained alternates record the class in staticOwner, since they are not
				// declared through the symbol table.
				alt.staticOwner = classScope;

				if (tokenId == VbScriptParser.getToken) {
					alt.kind = SymbolTable.kindFunction;
				} else {
					alt.kind = SymbolTable.kindSub;
				}
				alt.index = tokenId;
				var.nextAccessor = alt;
				context.symbolTable.enterScope(alt);

				alt.children = new Vector<VbVariable>();
				alt.owner = null;
			} else {
				// The same accessor token was already on the chain, so the duplicate is reported
				// and no scope is entered.
				context.addError("Property is redefined: " + name);
			}
		}
	}

}
