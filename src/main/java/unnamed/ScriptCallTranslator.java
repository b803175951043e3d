/*
 * Turns each parsed member access into Java text by trying three kinds of target type in turn: a
 * class-module symbol, a BeanMemberCache converter looked up by reflection, and a null type that
 * falls back to runtime operator.get, operator.invoke and operator.set calls. The expression forms
 * take their operands from context.expressionStack and push one typed result. The statement forms
 * write a whole indented line to context.pageGenerator. The infer methods repeat these lookups to
 * merge types into class parameters, fields and argument variables, and write no statement lines.
 * The With stack is shared state: one of the push methods must open an entry before any read with
 * a With setting, and popWith closes the latest one.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Stack;
import java.util.Vector;

/**
 * Turns member reads, calls, With blocks and assignments on script objects into Java source text.
 * Values travel on context.expressionStack: a read or call pushes one expression token, while a
 * statement form appends a line to context.pageGenerator. Argument lists are chains of tokens
 * linked through getLeft, one chain per parenthesised group. The infer methods walk the same shapes
 * as the emit methods but mainly merge types into variables and parameters, so their checks follow
 * the same order.
 */
public class ScriptCallTranslator extends VbCastGenerator {
    /**
     * The engine taken from the converter context. Its expressionStack, symbolTable, pageGenerator
     * and error methods carry every operand, lookup and output line used in this class.
     */
    private CodeGenerator context;
    /**
     * Used for the statementWriter and scriptStatementHandler that readValue hands function and
     * array reads to, and for the engine that assignIndexedMember reports a Type Mismatch through.
     */
    private ConverterContext converterContext;
    /**
     * Stays null until the first push call. A read whose Setting has type withPointToken peeks
     * this stack, so it needs an open With entry; popWith closes the innermost one.
     */
    private Stack withStack = null;


    /**
     * context is ctx.engine, so expression, symbol and output state are shared with every other
     * user of that engine.
     */
    public ScriptCallTranslator(ConverterContext ctx) {
        converterContext = ctx;
        context = ctx.engine;
    }

    /**
     * Pushes the Java text and type for reading a named variable. When setting.enabled, the index
     * operand is popped first, so it must already be on the stack. An unknown name only reports
     * "Object required" and pushes nothing. An indexed array and a Function of the page are read
     * as callFunction and emitLoad read them; other indexed variables go through getItem on their
     * converter.
     */
    public void readValue(Setting setting) {
        // type withPointToken stands for the expression of the current With block
        if (setting.type == VbScriptParser.withPointToken) {
            // peek, not pop: the With value stays open for every member read in the block until
            // popWith removes it. The pushed text repeats the With expression's Java text each
            // time.
            Token token = (Token) withStack.peek();
            context.expressionStack.push(token.getBuffer(), token.getType());
            return;
        }
        // A miss here declares nothing, unlike readVariable and readTypedVariable, which declare
        // the name as a Variant.
        VbVariable var = context.symbolTable.resolve(setting.name);
        if (var == null) {
            context.addError("Object required: '" + setting.name + "'");
            return;
        }

        // An array element, or the result of a Function of the page, is read as an expression
        // reads it, and the member is then taken from that value.
        boolean function = var.kind == SymbolTable.kindFunction && var != context.symbolTable.getScope();
        if (setting.enabled && (function || var.array)) {
            // The index group is not taken by buildCallArgs on this path; it is left for
            // callFunction to deal with.
            converterContext.statementWriter.callFunction(var.name);
            return;
        }
        if (function) {
            // Without an index, a Function other than the one now in scope is read through
            // emitLoad with false. The enclosing function's own name falls through and is read as
            // a variable, like any other name.
            converterContext.scriptStatementHandler.emitLoad(var.name, false);
            return;
        }
        // Generated variables are never passed to writeVariableDeclaration.
        if (!var.generated) {
            converterContext.scriptStatementHandler.writeVariableDeclaration(var.name);
        }
        // buildCallArgs turns the index operand into text that is appended directly after the name
        // or after getItem. It stays null when setting.enabled is false, and then the plain name
        // is used.
        Object idxExpr = null;
        if (setting.enabled) {
            idxExpr = context.expressionStack.buildCallArgs();
        }
        StringBuffer result = new StringBuffer();
        // idxExpr is non-null only when setting.enabled is true, and enabled arrays have already
        // returned above. So in this method only non-array variables reach this branch.
        if (idxExpr != null) {
            if (!var.array) {
                // A variable with no type or no converter has no known member table. getItem is
                // then written without checking and typed ERROR_TYPE.
                BeanMemberCache converter = var.type != null ? var.type.converter : null;
                TypeDescriptor codType = null;
                if (converter == null) {
                    result.append(context.getTypeName(var)).append(".getItem");
                    result.append(idxExpr);
                    codType = VbTypes.ERROR_TYPE;
                } else if (converter.hasMethodWithArgs("getItem", 1)) {
                    result.append(context.getTypeName(var)).
                            append(".getItem");
                    result.append(idxExpr);
                    Method getItem = converter.getMethodWithArgs("getItem",
                            1);
                    if (getItem == null) {
                        context.addError("Object doesn't support this property or method: '" +
                                var.name + "'");
                        return;
                    }
                    // The result type follows the reflected getItem: for example, a getItem
                    // returning java.lang.String gives a TypeDescriptor built from
                    // "java.lang.String".
                    codType = new TypeDescriptor(getItem.getReturnType().getName());
                } else {
                    System.out.println("Error ....... ");
                }
                // codType is still null only in the branch where the converter has no one-argument
                // getItem. It then becomes a fresh Variant copy.
                if (codType == null) {
                    codType = VbTypes.VARIANT_TYPE.copy();
                }
                context.expressionStack.push(result, codType);
                return;
            }
        } else {
            result.append(context.getTypeName(var));
        }
        // A variable with no type yet is given a Variant copy, so the pushed token always carries
        // a type for later member lookups.
        if (var.type == null) {
            var.type = VbTypes.VARIANT_TYPE.copy();
        }
        // The token carries var.type, so a member access on this read uses the variable's
        // converter or class symbol.
        context.expressionStack.push(result, var.type);
    }


    /**
     * Reads a named variable for an expression. Unlike readValue, an unknown name is declared here
     * instead of reported as missing an object, and there is no Function or
     * writeVariableDeclaration handling. Every resolved variable is marked used. An indexed array
     * becomes name followed by the index text. Other indexed reads use getItem, as in readValue. A
     * plain read of a strict variable that is not object-typed has ERROR_TYPE merged in.
     */
    public void readVariable(Setting setting) {
        if (setting.type == VbScriptParser.withPointToken) {
            Token token = (Token) withStack.peek();
            context.expressionStack.push(token.getBuffer(), token.getType());
            return;
        }
        VbVariable var = context.symbolTable.resolve(setting.name);
        if (var == null) {
            // Declaring on a miss lets later reads of the same name resolve to this entry. The
            // type is set before useVariable, so the variable is typed when it is registered.
            var = context.symbolTable.declare(setting.name);
            var.type = VbTypes.VARIANT_TYPE.copy();
            context.pageGenerator.useVariable(var);
            // The problem is reported through context.write rather than addError, and translation
            // goes on with the bare name.
            context.write("Variable not defined: '" + setting.name + "'");
            // The script name is pushed as written, typed Variant, without going through
            // getTypeName, and no index is read even when setting.enabled is true.
            context.expressionStack.push(setting.name, VbTypes.VARIANT_TYPE.copy());
            return;
        }
        context.pageGenerator.useVariable(var);
        Object idxExpr = null;
        if (setting.enabled) {
            idxExpr = context.expressionStack.buildCallArgs();
        }
        StringBuffer result = new StringBuffer();
        if (idxExpr != null) {
            if (var.array) {
                // An array element is the Java name followed directly by the index text that
                // buildCallArgs produced, with no getItem call.
                result.append(context.getTypeName(var)).append(idxExpr);
            } else {
                BeanMemberCache converter = var.type != null ? var.type.converter : null;
                TypeDescriptor codType = null;
                if (converter == null) {
                    result.append(context.getTypeName(var)).append(".getItem");
                    result.append(idxExpr);
                    codType = VbTypes.ERROR_TYPE;
                } else if (converter.hasMethodWithArgs("getItem", 1)) {
                    result.append(context.getTypeName(var)).
                            append(".getItem");
                    result.append(idxExpr);
                    Method getItem = converter.getMethodWithArgs("getItem", 1);
                    if (getItem == null) {
                        context.addError("Object doesn't support this property or method: '" +
                                var.name + "'");
                        return;
                    }
                    codType = new TypeDescriptor(getItem.getReturnType().getName());
                } else {
                    System.out.println("Error ....... ");
                }
                if (codType == null) {
                    codType = VbTypes.VARIANT_TYPE.copy();
                }
                context.expressionStack.push(result, codType);
                return;
            }
        } else {
            // Only plain reads run this check. A strict variable whose type is not an object type
            // has ERROR_TYPE merged in each time; object-typed variables keep their type.
            if (var.strict && !var.isObjectType()) {
                var.mergeType(VbTypes.ERROR_TYPE.copy());
            }
            result.append(context.getTypeName(var));

        }
        if (var.type == null) {
            var.type = VbTypes.VARIANT_TYPE.copy();
        }
        context.expressionStack.push(result, var.type);
    }

    /**
     * Same as readVariable, with one added step. A resolved variable whose type name is "Object"
     * has ERROR_TYPE merged in before the index is read, whether or not the read is indexed. The
     * strict check on plain reads still follows.
     */
    public void readTypedVariable(Setting setting) {
        if (setting.type == VbScriptParser.withPointToken) {
            Token token = (Token) withStack.peek();
            context.expressionStack.push(token.getBuffer(), token.getType());
            return;
        }
        VbVariable var = context.symbolTable.resolve(setting.name);
        if (var == null) {
            var = context.symbolTable.declare(setting.name);
            var.type = VbTypes.VARIANT_TYPE.copy();
            context.pageGenerator.useVariable(var);
            context.write("Variable not defined: '" + setting.name + "'");
            context.expressionStack.push(setting.name, VbTypes.VARIANT_TYPE.copy());
            return;

        }
        context.pageGenerator.useVariable(var);
        // This check runs before buildCallArgs and applies to indexed and plain reads alike.
        if (var.getTypeName().equals("Object")) {
            var.mergeType(VbTypes.ERROR_TYPE.copy());
        }
        Object idxExpr = null;
        if (setting.enabled) {
            idxExpr = context.expressionStack.buildCallArgs();
        }
        StringBuffer result = new StringBuffer();
        if (idxExpr != null) {
            if (var.array) {
                result.append(context.getTypeName(var)).append(idxExpr);
            } else {
                BeanMemberCache converter = var.type != null ? var.type.converter : null;
                TypeDescriptor codType = null;
                if (converter == null) {
                    result.append(context.getTypeName(var)).append(".getItem");
                    result.append(idxExpr);
                    codType = VbTypes.ERROR_TYPE;
                } else if (converter.hasMethodWithArgs("getItem", 1)) {
                    result.append(context.getTypeName(var)).
                            append(".getItem");
                    result.append(idxExpr);
                    Method getItem = converter.getMethodWithArgs("getItem", 1);
                    if (getItem == null) {
                        context.addError("Object doesn't support this property or method: '" +
                                var.name + "'");
                        return;
                    }
                    codType = new TypeDescriptor(getItem.getReturnType().getName());
                } else {
                    System.out.println("Error ....... ");
                }
                if (codType == null) {
                    codType = VbTypes.VARIANT_TYPE.copy();
                }
                context.expressionStack.push(result, codType);
                return;
            }

        } else {
            if (var.strict && !var.isObjectType()) {
                var.mergeType(VbTypes.ERROR_TYPE.copy());
            }
            result.append(context.getTypeName(var));

        }
        if (var.type == null) {
            var.type = VbTypes.VARIANT_TYPE.copy();
        }
        context.expressionStack.push(result, var.type);
    }


    /**
     * Pushes a constructor call for the class found by resolve, typed after that class. When
     * no such function exists, the name is reported, and "RegExp" in any letter case is then
     * mapped to jasp.regexp.RegExp.
     */
    public void newObject(Setting setting) {
        VbVariable func = context.symbolTable.resolve(setting.name);
        if (func == null) {
            // addComObject records the unresolved name before the RegExp test, so a RegExp is
            // recorded as well.
            context.addComObject(setting.name);
            if (setting.name.equalsIgnoreCase("RegExp")) {
                String stmt =
                           " new jasp.regexp.RegExp()";
                // The RegExp case pushes the fully qualified class name, so no import is added for
                // it.
                context.expressionStack.pushNewObject(stmt, new TypeDescriptor("jasp.regexp.RegExp"));

                return;
            }

        }
        // newExpression gives the class expression, and an empty argument list is always appended:
        // no constructor arguments are emitted on this path.
        String stmt = context.newExpression(func) + "()";

        // The type is built from the class's symbol rather than a class-name string. pushNewObject
        // is used instead of push.
        context.expressionStack.pushNewObject(stmt, new TypeDescriptor(func));
    }


    /**
     * Central member access. popNodes(1) is the object expression; when setting.enabled, the top
     * of the value stack holds the first argument chain. Class-module objects go to
     * emitClassMethodCall, objects with a converter are resolved by reflection, and dynamic
     * objects become runtime operator calls. Exceptions are printed and not rethrown, so a failure
     * can leave nothing pushed.
     */
    public void resolveCall(Setting setting) {
        if (setting.type == VbScriptParser.withPointToken) {
            // A With setting is reported as a syntax error here and nothing is pushed. Reads of
            // the With value go through the read methods instead.
            context.addError("Syntax error ");
            return;
        }
        try {
            // These locals are filled only on the paths that need them. methodParams stays null
            // when the member is named without parentheses.
            Class[] paramTypes = null;
            Vector methodList = null;
            Method foundMethod = null;
            Stack methodParams = null;
            Token arg = null;
            Token outer = null;
            int callArgs = 0;
            if (setting.enabled) {
                // Counts the links of the top argument group and keeps its head in arg. For
                // example, f(a, b, c) forms the chain a→b→c, so callArgs becomes 3 and arg is a.
                // peek leaves the group on the stack; the paths below pop it themselves.
                methodParams = context.expressionStack.getValueStack();
                outer = (Token) methodParams.peek();
                while (outer != null) {
                    if (callArgs == 0) {
                        arg = outer;
                    }
                    callArgs++;
                    outer = outer.getLeft();
                }
            }

            StringBuffer method = new StringBuffer();
            // The object expression is popped only after the argument count is known, and its type
            // chooses the path below.
            Token token = context.expressionStack.popNodes(1);
            TypeDescriptor exprType = token.getType();
            // A type bound to a class-module symbol is handled entirely by emitClassMethodCall,
            // which also pops the argument group when there are arguments.
            if (exprType.symbol != null) {
                emitClassMethodCall(token, setting, exprType.symbol, callArgs, methodParams);
                return;
            }
            // From here the target is a Java class known by reflection. Its converter answers
            // property, method and getter lookups by name and parameter count.
            BeanMemberCache converter = exprType.converter;
            TypeDescriptor codType = null;
            String retType = null;
            if (converter != null) {
                // Without parentheses the name is a property or a zero-argument member. The
                // lookups are tried in order: field or read method, then zero-argument method,
                // then zero-argument getter.
                if (!setting.enabled) {
                    // Outside BeanInfo mode, properties are read as public fields; in BeanInfo
                    // mode they are read through getReadMethod.
                    if (!converter.isBeanInfoMode()) {
                        if (converter.hasProperty(setting.name)) {
                            Field field = converter.getField(setting.name);
                            method.append(token.getBuffer()).append(".");
                            method.append(field.getName());
                            codType = new TypeDescriptor(field.getType().getName());

                        } else if (converter.hasMethodWithArgs(setting.name, 0)) {
                            Vector methods = converter.findMethods(setting.name, 0);
                            if (methods == null || methods.size() == 0) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            // When several zero-argument methods share the name, the first one
                            // listed is taken. No overload ranking is done for zero arguments.
                            Method found = (Method) methods.elementAt(0);

                            method.append(token.getBuffer()).append(".");
                            method.append(found.getName()).append("()");
                            codType = new TypeDescriptor(found.getReturnType().getName());

                        } else if (converter.hasGetterWithArgs(setting.name, 0)) {
                            Vector getter = converter.findGetters(setting.name, 0);
                            if (getter == null || getter.size() == 0) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            Method get = (Method) getter.elementAt(0);
                            method.append(token.getBuffer()).append(".");
                            method.append(get.getName()).append("()");
                            codType = new TypeDescriptor(get.getReturnType().getName());
                        } else {
                            // On jasp.webcom.BrowserType, an unknown member becomes a runtime
                            // lookup by name, typed String. For example, bt.Frames is written as
                            // bt.getDynamicProp("Frames").
                            if (converter.getName().equals("jasp.webcom.BrowserType")) {
                                method.append(token.getBuffer()).append(".getDynamicProp(");
                                method.append("\"").append(setting.name).append("\"");
                                method.append(")");
                                context.expressionStack.push(method, VbTypes.STRING_TYPE.copy());
                                return;
                            } else {

                                // Any other converter reports the missing member and pushes
                                // nothing, so the expression stack holds one token fewer than a
                                // successful read leaves.
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                        }
                    } else {
                        // A property without a read method is reported instead of being emitted.
                        if (converter.hasProperty(setting.name)) {
                            Method readMethod = converter.getReadMethod(setting.name);
                            if (readMethod == null) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            method.append(token.getBuffer()).append(".");
                            method.append(readMethod.getName()).append("()");
                            codType = new TypeDescriptor(readMethod.getReturnType().getName());

                        } else if (converter.hasMethodWithArgs(setting.name, 0)) {
                            Vector methods = converter.findMethods(setting.name, 0);
                            if (methods == null || methods.size() == 0) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            Method found = (Method) methods.elementAt(0);
                            method.append(token.getBuffer()).append(".");
                            method.append(found.getName()).append("()");
                            codType = new TypeDescriptor(found.getReturnType().getName());

                        } else if (converter.hasGetterWithArgs(setting.name, 0)) {
                            Vector getter = converter.findGetters(setting.name, 0);
                            if (getter == null || getter.size() == 0) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            Method get = (Method) getter.elementAt(0);
                            method.append(token.getBuffer()).append(".");
                            method.append(get.getName()).append("()");
                            codType = new TypeDescriptor(get.getReturnType().getName());
                        } else {
                            context.addError("Object doesn't support this property or method: '" +
                                    setting.name +  "'");


                            return;
                        }

                    }
                } else if (exprType.typeName.equals(
                        "jasp.buildin.ASPServer") &&
                        setting.name.equalsIgnoreCase("CreateObject")) {

                    // Server.CreateObject with a constant first argument becomes a direct
                    // constructor of the class that mapObjectType gives. Otherwise it becomes a
                    // runtime vb.CreateObject call, with the first argument passed through
                    // operandText with code 11.
                    if (arg.constant) {
                        // The constant's text is passed through mapObjectType to get a Java class
                        // name. That class is imported and written by its simple name after new.
                        retType = VbTypes.mapObjectType(arg.getString());
                        context.addImportFor(retType);
                        method.append("new ").append(getSimpleName(retType));
                        context.addComObject(arg.getString());
                    } else {
                        // A non-constant name is converted by operandText with code 11 and passed
                        // to the runtime CreateObject call.
                        method.append("vb.CreateObject(").append(operandText(arg, 11));
                    }

                    // The first group is popped here because arg and its successors are written
                    // out directly below.
                    methodParams.pop();
                    int i = 1;
                    Token val = arg.getLeft();
                    // A constant name needs its own opening parenthesis for the constructor's
                    // arguments. The non-constant form already opened one with vb.CreateObject(.
                    if (arg.constant) {
                        method.append("(");
                    }

                    while (val != null) {
                        i++;
                        if (i != callArgs) {
                            method.append(",");
                        }
                        method.append(val.getBuffer());
                        val = val.getLeft();
                    }
                    method.append(")");
                    // The result type follows the constant class name. When the class is known
                    // only at run time, the result is typed ERROR_TYPE.
                    if (arg.constant) {
                        codType = new TypeDescriptor(VbTypes.mapObjectType(arg.getString()));

                    } else {
                        codType = VbTypes.ERROR_TYPE;

                    }
                } else {
                    // General case: methods with exactly callArgs parameters are looked up.
                    // Getters with that count are tried only if no method list exists.
                    methodList = converter.findMethods(setting.name, callArgs);
                    if (methodList == null) {
                        methodList = converter.findGetters(setting.name, callArgs);
                    }
                    // If neither list has an entry, the error is reported and the argument group
                    // is left on the stack.
                    if (methodList == null || methodList.size() == 0) {
                        context.addError("Object doesn't support this property or method: '" +
                                setting.name + "'");
                        return;
                    }
                    // This branch is reached only when setting.enabled is true, so methodParams
                    // holds the stack that was peeked above.
                    if (methodParams != null) {
                        Token param = (Token) methodParams.pop();
                        // bestOverload ranks the list against the argument chain and returns an
                        // index into it. The winner's parameter types decide how operandText
                        // converts each argument.
                        int idx = VbTypes.bestOverload(param, methodList);
                        foundMethod = (Method) methodList.elementAt(idx);
                        paramTypes = foundMethod.getParameterTypes();
                        method.append(token.getBuffer()).append(".");
                        method.append(foundMethod.getName());
                        method.append("(");
                        int i = 0;
                        // Each argument is converted to the matching parameter type, and a
                        // separator is written until i reaches callArgs. For example, two
                        // arguments give obj.m(a1, a2).
                        while (param != null) {
                            method.append(operandText(param, new TypeDescriptor(paramTypes[i].
                                    getName())));

                            i++;
                            if (i != callArgs) {
                                method.append(", ");
                            }
                            param = param.getLeft();
                        }
                        method.append(")");
                        codType = new TypeDescriptor(foundMethod.getReturnType().
                                getName());

                        // Any further groups on the stack index the result, as in f(1)(2). Each
                        // group becomes a one-argument getItem on the previous result's converter,
                        // only its head is passed, and the result type moves along at each step.
                        while (methodParams.size() > 0) {
                            converter = codType.converter;
                            token = (Token) methodParams.pop();
                            // converter is reused here: it now refers to the class returned by the
                            // previous call or getItem.
                            methodList = converter.findMethods("getItem", 1);
                            if (methodList == null || methodList.size() == 0) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            idx = VbTypes.bestOverload(token, methodList);
                            foundMethod = (Method) methodList.elementAt(
                                    idx);
                            method.append(".").append(foundMethod.getName());
                            method.append("(");
                            paramTypes = foundMethod.getParameterTypes();
                            method.append(operandText(token, new TypeDescriptor(paramTypes[0].getName())));
                            method.append(")");
                            codType = new TypeDescriptor(foundMethod.getReturnType().
                                    getName());
                        }
                    }
                }
                // After the paths above, one more group is popped if the stack is still not empty,
                // and only then is the result pushed.
                if (methodParams != null && !methodParams.isEmpty()) {
                    methodParams.pop();
                }
                context.expressionStack.push(method, codType);
                return;
            }
            // A typed value with neither a converter nor a class symbol has no members known here.
            // Only the null type goes on to runtime dispatch.
            if (!exprType.isNullType()) {
                context.addError("Object doesn't support this property or method: '" +
                        setting.name + "'");
                return;
            }
            // Runtime dispatch: with arguments, every group on the stack becomes part of an
            // operator.invoke argument list; without arguments, an operator.get by name is used.
            if (setting.enabled) {
                emitDynamicInvoke(token, setting.name, methodParams);
            } else {
                emitDynamicGet(token, setting.name, null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Pushes a read or call of a class-module member, typed as the member. Plain fields (kind 0)
     * and constants are written by name, with one bracket index per argument for arrays. A
     * Function or Sub becomes a method call whose arguments are converted to each declared
     * parameter type. A getToken accessor is written with a "get" prefix.
     */
    public void emitClassMethodCall(Token token, Setting setting, VbVariable classSymbol, int argCount, Stack params) {
        VbVariable member = context.symbolTable.findIn(classSymbol.owner, setting.name);
        if (member == null) {
            context.addError("'" + setting.name + "' is not defined in Class Module");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(token.getBuffer()).append(".");
        // kind 0 and kindConst take the field branch below. Function and Sub build a call.
        if (member.kind != 0 && member.kind != SymbolTable.kindConst) {
            if (member.kind == SymbolTable.kindFunction || member.kind == SymbolTable.kindSub) {
                VbVariable declared = member;
                // A kindSub member read as a value is replaced by its nextAccessor. If there is
                // none, the Sub itself is kept and the problem is reported through context.write.
                if (member.kind == SymbolTable.kindSub) {
                    member = member.nextAccessor;
                }
                if (member == null) {
                    member = declared;
                    context.write("'Function' or 'Get Property' Required: '" + declared.name + "'");
                }
                // A getToken (Property Get) accessor gets a "get" prefix on the emitted name.
                if (member.index == VbScriptParser.getToken) {
                    buffer.append("get").append(member.name);
                } else {
                    buffer.append(member.name);
                }
                buffer.append("(");
                Token arg = null;
                if (argCount > 0) {
                    // One group is popped only when there are arguments, so a zero-argument call
                    // leaves the stack as it was.
                    arg = (Token) params.pop();
                }
                // The loop stops at argCount or at once when the member declares no parameters.
                // arg walks the chain in step with member.children.
                for (int i = 0; i < argCount && member.children != null; i++) {
                    VbVariable param = (VbVariable) member.children.elementAt(i);
                    // mergeType with a Variant copy gives an untyped parameter a type before
                    // operandText converts the argument to it.
                    if (param.type == null) {
                        param.mergeType(VbTypes.VARIANT_TYPE.copy());
                    }
                    buffer.append(operandText(arg, param.type));
                    if (i != argCount - 1) {
                        buffer.append(",");
                    }
                    arg = arg.getLeft();
                }
                buffer.append(")");
            }
        } else {
            buffer.append(member.name);
            if (member.array) {
                Token arg = (Token) params.pop();
                for (int i = 0; i < argCount; i++) {
                    // Example: a(i, j) on an array field is written as name[i][j]. Each index is
                    // converted with operandText code 5.
                    buffer.append("[").append(operandText(arg, 5)).append("]");
                    arg = arg.getLeft();
                }
            } else if (argCount != 0) {
                // Arguments on a field that is not an array are reported, and the name is still
                // pushed.
                context.addError("Invlid function call: '" + setting.name + "'");
            }
        }
        // member.type is pushed as found. For a Sub redirected to its accessor, this is the
        // accessor's type.
        context.expressionStack.push(buffer, member.type);
    }

    /**
     * Emits a Sub call as a statement line in context.pageGenerator and pushes nothing. args is the
     * head of the argument chain, and parameters needs at least argCount entries. Unlike the
     * function form, kind 10 is not redirected to nextAccessor, and untyped parameters are passed
     * as they are.
     */
    public void emitClassSubCall(Token token, Setting setting, VbVariable classSymbol, int argCount, Token args) {
        VbVariable member = context.symbolTable.findIn(classSymbol.owner, setting.name);
        if (member == null) {
            context.addError("'" + setting.name + "' is not defined in Class Module");
            return;
        }
        // The buffer starts with the current indent because the result is a whole statement line.
        StringBuffer buffer = new StringBuffer(context.indent);
        buffer.append(token.getBuffer()).append(".");
        if (member.kind != 0 && member.kind != SymbolTable.kindConst) {
            if (member.kind == SymbolTable.kindFunction || member.kind == SymbolTable.kindSub) {
                if (member.index == VbScriptParser.getToken) {
                    buffer.append("get").append(member.name);
                } else {
                    buffer.append(member.name);
                }
                buffer.append("(");
                Token arg = args;
                for (int i = 0; i < argCount; i++) {
                    // Parameters are taken in declaration order, one for each argument in the
                    // chain.
                    VbVariable param = (VbVariable) member.children.elementAt(i);
                    buffer.append(operandText(arg, param.type));
                    if (i != argCount - 1) {
                        buffer.append(",");
                    }
                    arg = arg.getLeft();
                }
                buffer.append(");\n");
            }
        } else {
            // Fields and constants can't be called as statements, so this is reported.
            context.addError(member.name + " Is not a method of " + classSymbol.name);
        }
        context.pageGenerator.write(buffer);
    }

    /**
     * Writes an assignment to a class-module member as a statement line. A field (kind 0) gets
     * name = value, converted by the field's type code. A Function or Sub becomes an accessor call
     * whose index arguments come from the popped group, followed by the value converted to the
     * parameter after them. params is null for a plain member assignment.
     */
    public void emitClassPropertyAssign(Token token, String name, VbVariable classSymbol, Stack params, Token value) {
        try {
            VbVariable member = context.symbolTable.findIn(classSymbol.owner, name);
            if (member == null) {
                context.addError("'" + name + "' is not defined in Class Module");
                return;
            }
            StringBuffer buffer = new StringBuffer(context.indent);
            buffer.append(token.getBuffer()).append(".");
            if (member.kind == 0) {
                buffer.append(member.name).append(" = ")
                        .append(operandText(value, member.type.typeCode));
                buffer.append(";\n");
            } else if (member.kind == SymbolTable.kindFunction || member.kind == SymbolTable.kindSub) {
                // A getToken accessor is the one that read calls prefix with "get". Assignment
                // moves on to the next accessor, and if that one is not getToken it prefixes "set".
                if (member.index == VbScriptParser.getToken) {
                    member = member.nextAccessor;
                }
                if (member.index != VbScriptParser.getToken) {
                    buffer.append("set").append(member.name);
                } else {
                    buffer.append(member.name);
                }
                buffer.append("(");
                Token arg = null;
                if (params != null) {
                    // When params is null, as from assignMember, no group is popped and only the
                    // value is passed.
                    arg = (Token) params.pop();
                }
                // Every index argument is followed by a comma because the value always comes last.
                // i ends at the index count, which is the position of the value parameter.
                // Example: obj.P(1, 2) = v gives obj.setP(1,2,v), with v converted to the third
                // parameter's type.
                int i = 0;
                for (; arg != null; arg = arg.getLeft()) {
                    VbVariable param = (VbVariable) member.children.elementAt(i);
                    i++;
                    buffer.append(operandText(arg, param.type));
                    buffer.append(",");
                }
                TypeDescriptor valueType = ((VbVariable) member.children.elementAt(i)).type;
                // A value parameter with no type yet is converted as a Variant, and the
                // parameter's own type is left unset.
                if (valueType == null) {
                    valueType = VbTypes.VARIANT_TYPE;
                }
                buffer.append(operandText(value, valueType));
                buffer.append(");\n");
            }
            context.pageGenerator.write(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Alias for resolveCall, so member reads and member calls share one path.
     */
    public void resolveMember(Setting setting) {
        resolveCall(setting);
    }

    /**
     * Writes a call statement for a member called with a parenthesised argument group on the value
     * stack. Null-typed targets become operator.invoke statements. So do targets without a
     * converter, after a report. Class-module targets go to emitClassSubCall. Other targets use
     * the method with argCount parameters chosen by bestOverload, and a Redirect or End on the
     * response object is followed by a return.
     */
    public void callWithParentheses(Setting setting) {
        try {
            Stack stack = context.expressionStack.getValueStack();
            // The group is only peeked here. Only the dynamic paths pop it, through
            // emitDynamicInvoke.
            Token arg = (Token) stack.peek();
            Token first = arg;
            int argCount = 0;
            for (; arg != null; arg = arg.getLeft()) {
                argCount++;
            }
            StringBuffer buffer = new StringBuffer();
            // The target is popped after the group is counted. Its type chooses the path, as in
            // resolveCall, but the null type is checked first here.
            Token target = context.expressionStack.popNodes(1);
            TypeDescriptor targetType = target.getType();
            if (targetType.isNullType()) {
                // emitDynamicInvoke pushes the invoke expression, and popNodes(1) reads it back
                // to write it out as the statement.
                emitDynamicInvoke(target, setting.name, stack);
                context.pageGenerator.write(context.indent);
                context.pageGenerator.write(context.expressionStack.popNodes(1).getBuffer());
                context.pageGenerator.write(";\n");
                return;
            }
            if (targetType.symbol != null) {
                emitClassSubCall(target, setting, targetType.symbol, argCount, first);
                return;
            }
            BeanMemberCache converter = targetType.converter;
            if (converter == null) {
                // The missing converter is reported through context.write, and the call still goes
                // out as a runtime invoke.
                context.write("Object doesn't support this property or method: '" + setting.name + "'");
                emitDynamicInvoke(target, setting.name, stack);
                context.pageGenerator.write(context.indent);
                context.pageGenerator.write(context.expressionStack.popNodes(1).getBuffer());
                context.pageGenerator.write(";\n");
                return;
            }
            // endsRequest marks Redirect or End, in any letter case, on jasp.buildin.ASPResponse
            // or jasp.buildin.Response. After such a call the generated code returns.
            int endsRequest = 0;
            if ((setting.name.equalsIgnoreCase("Redirect") || setting.name.equalsIgnoreCase("End"))
                    && (targetType.typeName.equals("jasp.buildin.ASPResponse")
                    || targetType.typeName.equals("jasp.buildin.Response"))) endsRequest = 1;
            Vector methods = converter.findMethods(setting.name, argCount);
            if (methods != null && methods.size() != 0) {
                buffer.append(target.getBuffer()).append(".");
                // bestOverload is given the head of the group and returns an index into methods.
                Method method = (Method) methods.elementAt(VbTypes.bestOverload(first, methods));
                Class[] parameterTypes = method.getParameterTypes();
                buffer.append(method.getName());
                buffer.append("(");
                int i = 0;
                for (; first != null; first = first.getLeft()) {
                    buffer.append(operandText(first, new TypeDescriptor(parameterTypes[i].getName())));
                    // Pre-increment makes i the number of arguments written so far, so no
                    // separator follows the last argument.
                    if (++i != argCount) {
                        buffer.append(", ");
                    }
                }
                buffer.append(")");
                if (endsRequest != 0) {
                    // The return matches the scope. Inside a Function it returns the variable
                    // named after the function, for example if(true) return F; elsewhere it is a
                    // bare return. The if(true) wrapper keeps Java from rejecting any statements
                    // that follow as unreachable.
                    VbVariable function = context.symbolTable.getScope();
                    buffer.append(";\n");
                    if (function == null) {
                        buffer.append(context.indent).append("if(true) return");
                    } else if (function.kind == SymbolTable.kindFunction) {
                        buffer.append(context.indent).append("if(true) return ")
                                .append(function.name);
                    } else {
                        buffer.append(context.indent).append("if(true) return");
                    }
                }
                // buffer already holds the call and perhaps the return line. The outer indent and
                // the last semicolon complete it, for example: indent obj.Redirect(u);\n indent
                // if(true) return;\n.
                context.pageGenerator.write(new StringBuffer().append(context.indent).append(buffer)
                        .append(";\n").toString());
                return;
            }
            // Reached when no method has argCount parameters. Nothing is written for the call.
            context.addError("Object doesn't support this property or method: '" + setting.name + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like callWithParentheses, but the argument count comes from popArgCount and the first
     * argument from popNodes(argCount). The dynamic paths wrap that token in a fresh one-entry
     * stack so emitDynamicInvoke sees a single chain.
     */
    public void callWithArguments(Setting setting) {
        try {
            // popArgCount gives the number of argument nodes. popNodes(argCount) returns the head
            // of their chain, and only then is the target popped.
            int argCount = context.expressionStack.popArgCount();
            Token first = context.expressionStack.popNodes(argCount);
            StringBuffer buffer = new StringBuffer();
            Token target = context.expressionStack.popNodes(1);
            TypeDescriptor targetType = target.getType();
            if (targetType.isNullType()) {
                Stack stack = new Stack<>();
                stack.push(first);
                emitDynamicInvoke(target, setting.name, stack);
                context.pageGenerator.write(context.indent);
                context.pageGenerator.write(context.expressionStack.popNodes(1).getBuffer());
                context.pageGenerator.write(";\n");
                return;
            }
            if (targetType.symbol != null) {
                emitClassSubCall(target, setting, targetType.symbol, argCount, first);
                return;
            }
            BeanMemberCache converter = targetType.converter;
            if (converter == null) {
                context.write("Object doesn't support this property or method: '" + setting.name + "'");
                Stack stack = new Stack<>();
                stack.push(first);
                emitDynamicInvoke(target, setting.name, stack);
                context.pageGenerator.write(context.indent);
                context.pageGenerator.write(context.expressionStack.popNodes(1).getBuffer());
                context.pageGenerator.write(";\n");
                return;
            }
            Vector methods = converter.findMethods(setting.name, argCount);
            int endsRequest = 0;
            if ((setting.name.equalsIgnoreCase("Redirect") || setting.name.equalsIgnoreCase("End"))
                    && (targetType.typeName.equals("jasp.buildin.ASPResponse")
                    || targetType.typeName.equals("jasp.buildin.Response"))) endsRequest = 1;
            // Only a null method list counts as not found on this path.
            if (methods != null) {
                buffer.append(target.getBuffer()).append(".");
                Method method = (Method) methods.elementAt(VbTypes.bestOverload(first, methods));
                Class[] parameterTypes = method.getParameterTypes();
                buffer.append(method.getName());
                buffer.append("(");
                int i = 0;
                for (; first != null; first = first.getLeft()) {
                    buffer.append(operandText(first, new TypeDescriptor(parameterTypes[i].getName())));
                    if (++i != argCount) {
                        buffer.append(", ");
                    }
                }
                buffer.append(")");
            } else {
                context.addError("Object doesn't support this property or method: '" + setting.name + "'");
            }
            // Same return rule as callWithParentheses. It is applied to whatever the buffer holds
            // at this point.
            if (endsRequest != 0) {
                VbVariable function = context.symbolTable.getScope();
                buffer.append(";\n");
                if (function == null) {
                    buffer.append(context.indent).append("if(true) return");
                } else if (function.kind == SymbolTable.kindFunction) {
                    buffer.append(context.indent).append("if(true) return ")
                            .append(function.name);
                } else {
                    buffer.append(context.indent).append("if(true) return");
                }
            }
            context.pageGenerator.write(new StringBuffer().append(context.indent).append(buffer)
                    .append(";\n").toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a statement for a member named without arguments. Null-typed targets become
     * operator.invoke with a null argument list. Class targets go to emitClassSubCall with zero
     * arguments. Others resolve as resolveCall does for properties: a public field or a read
     * method first, then the first zero-argument method. Getters are not tried here.
     */
    public void callWithoutArguments(Setting setting) {
        Token target = context.expressionStack.popNodes(1);
        StringBuffer buffer = new StringBuffer();
        TypeDescriptor targetType = target.getType();
        if (targetType.isNullType()) {
            emitDynamicInvoke(target, setting.name, null);
            context.pageGenerator.write(context.indent);
            context.pageGenerator.write(context.expressionStack.popNodes(1).getBuffer());
            context.pageGenerator.write(";\n");
            return;
        }
        if (targetType.symbol != null) {
            emitClassSubCall(target, setting, targetType.symbol, 0, null);
            return;
        }
        BeanMemberCache converter = targetType.converter;
        buffer.append(target.getBuffer()).append(".");
        if (!converter.isBeanInfoMode()) {
            if (converter.hasProperty(setting.name)) {
                // A public field used as a statement is written by its name alone.
                buffer.append(converter.getField(setting.name).getName());
            } else {
                if (!converter.hasMethodWithArgs(setting.name, 0)) {
                    context.addError("Object doesn't support this property or method: '" + setting.name + "'");
                    return;
                }
                // The first zero-argument method in the list is used; no overload ranking is
                // needed with no arguments.
                buffer.append(((Method) converter.findMethods(setting.name, 0).elementAt(0)).getName()).append("()");
            }
        } else if (converter.hasProperty(setting.name)) {
            buffer.append(converter.getReadMethod(setting.name).getName()).append("()");
        } else {
            if (!converter.hasMethodWithArgs(setting.name, 0)) {
                context.addError("Object doesn't support this property or method: '" + setting.name + "'");
                return;
            }
            Method method = (Method) converter.findMethods(setting.name, 0).elementAt(0);
            buffer.append(method.getName()).append("()");
        }
        buffer.append(";\n");
        // Response.End has no arguments and comes here; it ends the request as Redirect does in
        // callWithArguments.
        if (setting.name.equalsIgnoreCase("End") && (targetType.typeName.equals("jasp.buildin.ASPResponse")
                || targetType.typeName.equals("jasp.buildin.Response"))) {
            VbVariable function = context.symbolTable.getScope();
            buffer.append(context.indent).append("if(true) return");
            // Example inside Function F: indent resp.End();\n then indent if(true) return F;\n.
            // Inside a Sub or at page level, the return has no value.
            buffer.append(function != null && function.kind == SymbolTable.kindFunction ? " " + function.name : "").append(";\n");
        }
        context.pageGenerator.write(new StringBuffer().append(context.indent).append(buffer).toString());
    }

    /**
     * Emits obj.P = value. popNodes(2) is the target, and its getLeft link is the value. With
     * checkVariant, a value of type code 12 is passed to normalizeOperand before anything is
     * emitted. Class-module targets are checked before dynamic ones.
     */
    public void assignMember(String name, boolean checkVariant) {
        Token target = context.expressionStack.popNodes(2);
        TypeDescriptor targetType = target.getType();
        // The value is normalized before any dispatch, so class, dynamic and reflective paths all
        // see the normalized token.
        if (checkVariant && target.getLeft().getTypeCode() == 12) {
            normalizeOperand(target.getLeft());
        }
        if (targetType.symbol != null) {
            emitClassPropertyAssign(target, name, targetType.symbol, null, target.getLeft());
            return;
        }
        // A null-typed target is set at run time through operator.set, with no index list.
        if (targetType.isNullType()) {
            emitDynamicSet(target, name, null, target.getLeft());
            return;
        }
        BeanMemberCache converter = targetType.converter;
        StringBuffer buffer = new StringBuffer();
        buffer.append(context.indent);
        // Outside BeanInfo mode, a public field is assigned directly; otherwise a one-argument
        // setter is picked by overload on the value. In BeanInfo mode, a property uses
        // getWriteMethod.
        if (!converter.isBeanInfoMode()) {
            if (converter.hasProperty(name)) {
                // The value is converted to the field's declared class before the assignment is
                // written.
                Field field = converter.getField(name);
                buffer.append(target.getBuffer()).append(".");
                buffer.append(field.getName()).append(" = ");
                buffer.append(operandText(target.getLeft(), new TypeDescriptor(field.getType().getName())));
            } else {
                if (!converter.hasSetterWithArgs(name, 1)) {
                    context.addError("Object doesn't support this property or method: '" + name + "'");
                    return;
                }
                Vector setters = converter.findSetters(name, 1);
                // The one-argument setter is chosen by bestOverload against the value, and the
                // value is converted to that setter's single parameter type.
                Method method = (Method) setters.elementAt(VbTypes.bestOverload(target.getLeft(), setters));
                buffer.append(target.getBuffer()).append(".");
                Class[] parameterTypes = method.getParameterTypes();
                buffer.append(method.getName()).append("(");
                buffer.append(operandText(target.getLeft(), new TypeDescriptor(parameterTypes[0].getName())));
                buffer.append(")");
            }
        } else if (converter.hasProperty(name)) {
            // The write method's single parameter type decides how operandText converts the value.
            Method method = converter.getWriteMethod(name);
            Class[] parameterTypes = method.getParameterTypes();
            buffer.append(target.getBuffer()).append(".");
            buffer.append(method.getName()).append("(");
            buffer.append(operandText(target.getLeft(), new TypeDescriptor(parameterTypes[0].getName())));
            buffer.append(")");
        } else {
            if (!converter.hasSetterWithArgs(name, 1)) {
                context.addError("Object doesn't support this property or method: '" + name + "'");
                return;
            }
            Vector setters = converter.findSetters(name, 1);
            Method method = (Method) setters.elementAt(VbTypes.bestOverload(target.getLeft(), setters));
            buffer.append(target.getBuffer()).append(".");
            Class[] parameterTypes = method.getParameterTypes();
            buffer.append(method.getName()).append("(");
            buffer.append(operandText(target.getLeft(), new TypeDescriptor(parameterTypes[0].getName())));
            buffer.append(")");
        }
        buffer.append(";\n");
        context.pageGenerator.write(buffer);
    }

    /**
     * Writes obj.P(index...) = value as a statement. The value is popped first, then the index
     * groups are read from the value stack, then the target is popped. With more than one group,
     * the first group holds the member's own arguments, middle groups become chained getItem
     * calls, and the last group becomes setItem with the value appended. With a single group, a
     * two-parameter setter, or a public field's setItem, takes the index and the value.
     */
    public void assignIndexedMember(String name, boolean checkVariant) {
        try {
            Token value = context.expressionStack.popNodes(1);
            Stack stack = context.expressionStack.getValueStack();
            // size is taken before any pop, and it alone chooses the multi-group path below.
            int size = stack.size();
            if (checkVariant && value.getTypeCode() == 12) {
                normalizeOperand(value);
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(context.indent);
            int argCount = 0;
            // argCount is the length of the top group only. It is used to look up the member's own
            // parameters.
            if (stack != null && !stack.isEmpty()) {
                for (Token arg = (Token) stack.peek(); arg != null; arg = arg.getLeft()) {
                    argCount++;
                }
            }
            Token target = context.expressionStack.popNodes(1);
            TypeDescriptor targetType = target.getType();
            if (targetType.isNullType()) {
                emitDynamicSet(target, name, stack, value);
                return;
            }
            if (targetType.symbol != null) {
                emitClassPropertyAssign(target, name, targetType.symbol, stack, value);
                return;
            }
            BeanMemberCache converter = targetType.converter;
            if (converter == null) {
                // With no converter, the class info for jasp.vbs.variant supplies the member table
                // for the lookups.
                converter = TypeRegistry.getClassInfo("jasp.vbs.variant");
            }
            buffer.append(target.getBuffer()).append(".");
            if (size > 1) {
                Method method;
                if (converter.hasMethodWithArgs(name, argCount)) {
                    Vector methods = converter.findMethods(name, argCount);
                    method = (Method) methods.elementAt(VbTypes.bestOverload((Token) stack.peek(), methods));
                } else {
                    if (!converter.hasGetterWithArgs(name, argCount)) {
                        context.addError("Object doesn't support this property or method: '" + name + "'");
                        return;
                    }
                    Vector methods = converter.findGetters(name, argCount);
                    method = (Method) methods.elementAt(VbTypes.bestOverload((Token) stack.peek(), methods));
                }
                buffer.append(method.getName());
                buffer.append("(");
                Class[] parameterTypes = method.getParameterTypes();
                int i = 0;
                Token arg = (Token) stack.pop();
                while (arg != null) {
                    buffer.append(operandText(arg, new TypeDescriptor(parameterTypes[i].getName())));
                    arg = arg.getLeft();
                    if (arg != null) {
                        buffer.append(", ");
                    }
                    i++;
                }
                buffer.append(")");
                // itemConverter follows the result type through each getItem, so each later index
                // is resolved on the class that the previous step returns.
                BeanMemberCache itemConverter = TypeRegistry.getClassInfo(method.getReturnType().getName());
                while (stack.size() > 1) {
                    buffer.append(".getItem(");
                    Token index = (Token) stack.pop();
                    Token first = index;
                    int indexCount = 0;
                    for (; index != null; index = index.getLeft()) {
                        indexCount++;
                    }
                    // Each middle group's own length chooses the getItem arity. A missing list
                    // adds a Type Mismatch error through the engine, and the statement is not
                    // written.
                    Vector getters = itemConverter.findMethods("getItem", indexCount);
                    if (getters == null) {
                        converterContext.engine.addError("Type Mismatch");
                        return;
                    }
                    int best = VbTypes.bestOverload(first, getters);
                    Token current = first;
                    Method getItem = (Method) getters.elementAt(best);
                    Class[] itemTypes = getItem.getParameterTypes();
                    for (int j = 0; j < indexCount; j++) {
                        buffer.append(operandText(current, new TypeDescriptor(itemTypes[j].getName())));
                        current = current.getLeft();
                        if (j != indexCount - 1) {
                            buffer.append(", ");
                        }
                    }
                    buffer.append(")");
                    itemConverter = new TypeDescriptor(getItem.getReturnType().getName()).converter;
                }
                buffer.append(".setItem(");
                Token index = (Token) stack.pop();
                Token last = index;
                // the indexes plus the assigned value
                int indexCount = 2;
                while (last != null && last.getLeft() != null) {
                    last = last.getLeft();
                    indexCount++;
                }
                // The value is linked after the last index so that bestOverload and the loop below
                // see indexes and value as one list. Example: a.P(1)(2, 3) = v passes group (1) to
                // P, links v after 3, sets indexCount to 3 and writes a.P(1).setItem(2, 3, v).
                last.setLeft(value);
                Vector setters = itemConverter.findMethods("setItem", indexCount);
                if (setters != null) {
                    int best = VbTypes.bestOverload(index, setters);
                    Token current = index;
                    Class[] itemTypes = ((Method) setters.elementAt(best)).getParameterTypes();
                    for (int j = 0; j < indexCount; j++) {
                        buffer.append(operandText(current, new TypeDescriptor(itemTypes[j].getName())));
                        current = current.getLeft();
                        if (j != indexCount - 1) {
                            buffer.append(", ");
                        }
                    }
                }
                buffer.append(")");
            } else if (converter.hasSetterWithArgs(name, 2)) {
                Vector setters = converter.findSetters(name, 2);
                Token index = (Token) stack.pop();
                // setLeft puts the value right after the index, so the two-parameter setters are
                // ranked against index and value together.
                index.setLeft(value);
                Method method = (Method) setters.elementAt(VbTypes.bestOverload(index, setters));
                buffer.append(method.getName());
                buffer.append("(");
                Class[] parameterTypes = method.getParameterTypes();
                buffer.append(operandText(index, new TypeDescriptor(parameterTypes[0].getName())));
                buffer.append(", ");
                buffer.append(operandText(value, new TypeDescriptor(parameterTypes[1].getName())));
                buffer.append(")");
            } else {
                if (!converter.hasProperty(name)) {
                    context.addError("Object doesn't support this property or method: '" + name + "'");
                    return;
                }
                // Fallback: a public field whose own class has a two-argument setItem is written
                // as field.setItem(index, value).
                Field field = converter.getField(name);
                buffer.append(field.getName());
                buffer.append(".");
                Vector setters = new TypeDescriptor(field.getType().getName()).converter.findMethods("setItem", 2);
                Token index = (Token) stack.pop();
                index.setLeft(value);
                Method method = (Method) setters.elementAt(VbTypes.bestOverload(index, setters));
                buffer.append(method.getName());
                buffer.append("(");
                Class[] parameterTypes = method.getParameterTypes();
                buffer.append(operandText(index, new TypeDescriptor(parameterTypes[0].getName())));
                buffer.append(", ");
                buffer.append(operandText(value, new TypeDescriptor(parameterTypes[1].getName())));
                buffer.append(")");
            }
            buffer.append(";\n");
            context.pageGenerator.write(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends each token's text in chain order, separated by comma and space. For example, the
     * chain a→b→c gives "a, b, c". An empty chain appends nothing.
     */
    public void appendArguments(Token arg, StringBuffer buffer) {
        while (arg != null) {
            buffer.append(arg.getBuffer());
            arg = arg.getLeft();
            if (arg != null) {
                buffer.append(", ");
            }
        }
    }

    public void assignValue(String name, Token value) {}

    /**
     * Passes every token of type code 12 along the chain to normalizeOperand.
     */
    public void normalizeOperands(Token first) {
        for (Token arg = first; arg != null; arg = arg.getLeft()) {
            if (arg.getTypeCode() == 12) {
                normalizeOperand(arg);
            }
        }
    }

    /**
     * Pushes operator.get(target,"name") typed ERROR_TYPE. For example, a target rs and the name
     * Fields give operator.get(rs,"Fields").
     */
    private void emitDynamicGet(Token target, String name, Stack params) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("operator.get(").append(target.getBuffer()).append(",\"").append(name).append("\")");
        context.expressionStack.push(buffer, VbTypes.ERROR_TYPE.copy());
    }

    /**
     * Pushes operator.invoke(target,"name",args) typed ERROR_TYPE. With params, the argument is a
     * new pVector that every token of every group is added to. With null params, the argument is
     * null. Example: one group a→b gives operator.invoke(o,"m",new pVector().add(a).add(b)).
     */
    private void emitDynamicInvoke(Token target, String name, Stack params) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("operator.invoke(").append(target.getBuffer()).append(",\"").append(name).append("\",");
        if (params != null) {
            buffer.append("new pVector()");
            // i counts down from the size taken before popping, so the loop pops every group in
            // params, top group first.
            for (int i = params.size(); i > 0; i--) {
                for (Token arg = (Token) params.pop(); arg != null; arg = arg.getLeft()) {
                    buffer.append(".add(").append(arg.getBuffer()).append(")");
                }
            }
        } else {
            buffer.append("null");
        }
        buffer.append(")");
        context.expressionStack.push(buffer, VbTypes.ERROR_TYPE.copy());
    }

    /**
     * Writes operator.set(target,"name",[indexes,]value); as a statement line. Index groups go
     * into a pVector as in emitDynamicInvoke, and the value is converted with operandText code 12.
     * Example: o.P(1) = v gives operator.set(o,"P",new pVector().add(1),v).
     */
    private void emitDynamicSet(Token target, String name, Stack params, Token value) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(context.indent);
        buffer.append("operator.set(").append(target.getBuffer()).append(",\"").append(name).append("\",");
        if (params != null) {
            buffer.append("new pVector()");
            for (int i = params.size(); i > 0; i--) {
                for (Token arg = (Token) params.pop(); arg != null; arg = arg.getLeft()) {
                    buffer.append(".add(").append(arg.getBuffer()).append(")");
                }
            }
            buffer.append(",");
        }
        buffer.append(operandText(value, 12));
        buffer.append(");\n");
        context.pageGenerator.write(buffer);
    }

    /**
     * Inference-pass version of resolveCall. It pushes a typed expression for the same member
     * shapes, and the CreateObject branch also adds the import and records the object. Several
     * reports are replaced: an unknown property pushes a comment-only text typed ERROR_TYPE, and a
     * typed target with no converter is read through operator.get instead of being reported.
     */
    public void inferResolveCall(Setting setting) {
        if (setting.type == VbScriptParser.withPointToken) {}
        try {
            Stack methodParams = null;
            Token arg = null;
            int callArgs = 0;
            if (setting.enabled) {
                methodParams = context.expressionStack.getValueStack();
                for (Token outer = (Token) methodParams.peek(); outer != null; outer = outer.getLeft()) {
                    if (callArgs == 0) {
                        arg = outer;
                    }
                    callArgs++;
                }
            }
            StringBuffer method = new StringBuffer();
            Token token = context.expressionStack.popNodes(1);
            TypeDescriptor exprType = token.getType();
            if (exprType.symbol != null) {
                inferClassMethodCall(token, setting, exprType.symbol, callArgs, methodParams);
                return;
            }
            BeanMemberCache converter = exprType.converter;
            TypeDescriptor codType = null;
            if (converter != null) {
                if (!setting.enabled) {
                    if (!converter.isBeanInfoMode()) {
                        if (converter.hasProperty(setting.name)) {
                            Field field = converter.getField(setting.name);
                            method.append(token.getBuffer()).append(".");
                            method.append(field.getName());
                            codType = new TypeDescriptor(field.getType().getName());
                        } else if (converter.hasMethodWithArgs(setting.name, 0)) {
                            Method found = (Method) converter.findMethods(setting.name, 0).elementAt(0);
                            method.append(token.getBuffer()).append(".");
                            method.append(found.getName()).append("()");
                            codType = new TypeDescriptor(found.getReturnType().getName());
                        } else {
                            if (!converter.hasGetterWithArgs(setting.name, 0)) {
                                if (converter.getName().equals("jasp.webcom.BrowserType")) {
                                    method.append(token.getBuffer()).append(".getDynamicProp(");
                                    method.append("\"").append(setting.name).append("\"");
                                    method.append(")");
                                    context.expressionStack.push(method, VbTypes.STRING_TYPE.copy());
                                    return;
                                }
                                // Unknown properties are not reported in this pass. A comment-only
                                // expression typed ERROR_TYPE is pushed, so the token count stays
                                // as a successful read would leave it.
                                method.append("/* UNKnown property */");
                                context.expressionStack.push(method, VbTypes.ERROR_TYPE.copy());
                                return;
                            }
                            Method get = (Method) converter.findGetters(setting.name, 0).elementAt(0);
                            method.append(token.getBuffer()).append(".");
                            method.append(get.getName()).append("()");
                            codType = new TypeDescriptor(get.getReturnType().getName());
                        }
                    } else if (converter.hasProperty(setting.name)) {
                        Method get = converter.getReadMethod(setting.name);
                        method.append(token.getBuffer()).append(".");
                        method.append(get.getName()).append("()");
                        codType = new TypeDescriptor(get.getReturnType().getName());
                    } else if (converter.hasMethodWithArgs(setting.name, 0)) {
                        Method found = (Method) converter.findMethods(setting.name, 0).elementAt(0);
                        method.append(token.getBuffer()).append(".");
                        method.append(found.getName()).append("()");
                        codType = new TypeDescriptor(found.getReturnType().getName());
                    } else {
                        if (!converter.hasGetterWithArgs(setting.name, 0)) {
                            method.append("/* UNKnown property */");
                            context.expressionStack.push(method, VbTypes.ERROR_TYPE.copy());
                            return;
                        }
                        Method get = (Method) converter.findGetters(setting.name, 0).elementAt(0);
                        method.append(token.getBuffer()).append(".");
                        method.append(get.getName()).append("()");
                        codType = new TypeDescriptor(get.getReturnType().getName());
                    }
                } else if (exprType.typeName.equals("jasp.buildin.ASPServer")
                        && setting.name.equalsIgnoreCase("CreateObject")) {
                    if (arg.constant) {
                        // Same as resolveCall's CreateObject branch, including the import and
                        // addComObject, so the object is recorded in this pass as well.
                        String retType = VbTypes.mapObjectType(arg.getString());
                        context.addImportFor(retType);
                        method.append("new ").append(getSimpleName(retType));
                        context.addComObject(arg.getString());
                    } else {
                        method.append("vb.CreateObject(").append(operandText(arg, 11));
                    }
                    methodParams.pop();
                    Token val = arg.getLeft();
                    int i = 1;
                    if (arg.constant) {
                        method.append("(");
                    }
                    while (val != null) {
                        if (++i != callArgs) {
                            method.append(",");
                        }
                        method.append(val.getBuffer());
                        val = val.getLeft();
                    }
                    method.append(")");
                    if (arg.constant) {
                        codType = new TypeDescriptor(VbTypes.mapObjectType(arg.getString()));
                    } else {
                        codType = VbTypes.ERROR_TYPE;
                    }
                } else {
                    Vector methodList = converter.findMethods(setting.name, callArgs);
                    if (methodList == null) {
                        methodList = converter.findGetters(setting.name, callArgs);
                    }
                    if (methodParams != null && methodList != null) {
                        Token param = (Token) methodParams.pop();
                        Method foundMethod = (Method) methodList.elementAt(VbTypes.bestOverload(param, methodList));
                        Class[] paramTypes = foundMethod.getParameterTypes();
                        method.append(token.getBuffer()).append(".");
                        method.append(foundMethod.getName());
                        method.append("(");
                        int i = 0;
                        for (; param != null; param = param.getLeft()) {
                            method.append(operandText(param, new TypeDescriptor(paramTypes[i].getName())));
                            if (++i != callArgs) {
                                method.append(", ");
                            }
                        }
                        method.append(")");
                        codType = new TypeDescriptor(foundMethod.getReturnType().getName());
                        // Further groups become one-argument getItem calls on each result, as in
                        // resolveCall.
                        while (methodParams.size() > 0) {
                            BeanMemberCache itemConverter = codType.converter;
                            Token index = (Token) methodParams.pop();
                            Vector getters = itemConverter.findMethods("getItem", 1);
                            if (getters == null || getters.size() == 0) {
                                context.addError("Object doesn't support this property or method: '" +
                                        setting.name + "'");
                                return;
                            }
                            Method getItem = (Method) getters.elementAt(VbTypes.bestOverload(index, getters));
                            method.append(".").append(getItem.getName());
                            method.append("(");
                            Class[] itemTypes = getItem.getParameterTypes();
                            method.append(operandText(index, new TypeDescriptor(itemTypes[0].getName())));
                            method.append(")");
                            codType = new TypeDescriptor(getItem.getReturnType().getName());
                        }
                    }
                }
                if (methodParams != null && !methodParams.isEmpty()) {
                    methodParams.pop();
                }
                context.expressionStack.push(method, codType);
                return;
            }
            // Unlike resolveCall, a typed target without a converter is read through operator.get
            // here rather than reported.
            if (!exprType.isNullType()) {
                emitDynamicGet(token, setting.name, null);
                return;
            }
            if (setting.enabled) {
                emitDynamicInvoke(token, setting.name, methodParams);
            } else {
                emitDynamicGet(token, setting.name, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inference-pass version of emitClassMethodCall. It builds the same call text and merges types
     * between the arguments and the declared parameters. A Sub with no nextAccessor is kept
     * without a report. The pushed result is typed as the member, as in the emit pass.
     */
    public void inferClassMethodCall(Token token, Setting setting, VbVariable classSymbol, int argCount, Stack params) {
        VbVariable member = context.symbolTable.findIn(classSymbol.owner, setting.name);
        if (member == null) {
            context.addError("'" + setting.name + "' is not defined in Class Module");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(token.getBuffer()).append(".");
        if (member.kind != 0 && member.kind != SymbolTable.kindConst) {
            if (member.kind == SymbolTable.kindFunction || member.kind == SymbolTable.kindSub) {
                VbVariable declared = member;
                if (member.kind == SymbolTable.kindSub) {
                    member = member.nextAccessor;
                }
                if (member == null) {
                    member = declared;
                }
                if (member.index == VbScriptParser.getToken) {
                    buffer.append("get").append(member.name);
                } else {
                    buffer.append(member.name);
                }
                buffer.append("(");
                Token arg = null;
                if (argCount > 0) {
                    arg = (Token) params.pop();
                }
                for (int i = 0; i < argCount && member.children != null; i++) {
                    VbVariable param = (VbVariable) member.children.elementAt(i);
                    if (param.type == null) {
                        // Assigned directly rather than merged, so an untyped parameter starts as
                        // a Variant before the rules below merge into it.
                        param.type = VbTypes.VARIANT_TYPE.copy();
                    }
                    // source is the script variable behind the argument, if any. When it is null,
                    // only the parameter is updated.
                    VbVariable source = arg.getVariable();
                    TypeDescriptor argType = arg.getType();
                    // Fixed parameters: by reference, both sides get ERROR_TYPE, and a strict
                    // source is propagated first. By value, the parameter takes the argument's
                    // type when its code is 12 or 8192, and ERROR_TYPE otherwise. In both by-value
                    // cases the source is recorded as a dependent of the parameter.
                    if (param.isFixed()) {
                        if (param.byRef) {
                            param.mergeType(VbTypes.ERROR_TYPE.copy());
                            if (source != null) {
                                if (source.strict) {
                                    source.propagate();
                                }
                                source.mergeType(VbTypes.ERROR_TYPE.copy());
                            }
                        } else if (argType.typeCode != 12 && argType.typeCode != 8192) {
                            param.mergeType(VbTypes.ERROR_TYPE.copy());
                            if (source != null) {
                                param.addDependent(source);
                            }
                        } else {
                            param.mergeType(argType);
                            if (source != null) {
                                param.addDependent(source);
                            }
                        }
                    } else if (param.isObjectType()) {
                        // Object parameters take the normalized argument type, and the dependency
                        // runs the other way: the parameter is recorded as a dependent of the
                        // source.
                        normalizeOperand(arg);
                        param.mergeType(arg.getType());
                        if (source != null) {
                            source.addDependent(param);
                        }
                    } else if (param.byRef) {
                        // A by-reference parameter that is neither fixed nor object-typed forces
                        // ERROR_TYPE on both the parameter and its source variable.
                        param.mergeType(VbTypes.ERROR_TYPE.copy());
                        if (source != null) {
                            source.mergeType(VbTypes.ERROR_TYPE.copy());
                        }
                    } else {
                        normalizeOperand(arg);
                        param.mergeType(arg.getType());
                    }
                    // The argument text is built with the parameter's type after the merge.
                    buffer.append(operandText(arg, param.type));
                    if (i != argCount - 1) {
                        buffer.append(",");
                    }
                    arg = arg.getLeft();
                }
                buffer.append(")");
            }
        } else {
            buffer.append(member.name);
            if (member.array) {
                Token arg = (Token) params.pop();
                for (int i = 0; i < argCount; i++) {
                    buffer.append("[").append(operandText(arg, 5)).append("]");
                    arg = arg.getLeft();
                }
            } else if (argCount != 0) {
                context.addError("Invlid function call '" + setting.name + "'");
            }
        }
        context.expressionStack.push(buffer, member.type);
    }

    /**
     * Only class-module targets are inferred in this pass. Other targets just have their two nodes
     * popped, and nothing is pushed. The value is normalized only when checkVariant is true and
     * its type code is 12.
     */
    public void inferAssignMember(Setting setting, boolean checkVariant) {
        Token target = context.expressionStack.popNodes(2);
        TypeDescriptor targetType = target.getType();
        if (targetType.symbol != null) {
            if (target.getLeft().getTypeCode() == 12 && checkVariant) {
                normalizeOperand(target.getLeft());
            }
            inferClassPropertyAssign(target, setting.name, targetType.symbol, null, target.getLeft());
        }
    }

    /**
     * Pops the value and then the target, and passes them, with the value stack holding the index
     * groups, to inferClassPropertyAssign. Targets of other kinds are skipped after both pops.
     */
    public void inferAssignIndexedMember(Setting setting, boolean checkVariant) {
        Token value = context.expressionStack.popNodes(1);
        Stack stack = context.expressionStack.getValueStack();
        Token target = context.expressionStack.popNodes(1);
        TypeDescriptor targetType = target.getType();
        if (targetType.symbol != null) {
            if (value.getTypeCode() == 12 && checkVariant) {
                normalizeOperand(value);
            }
            inferClassPropertyAssign(target, setting.name, targetType.symbol, stack, value);
        }
    }

    /**
     * Infers types for an assignment to a class-module member. An untyped field takes a copy of
     * the value's type. For an accessor, the chain is searched for the kindSub entry, and its
     * parameters are matched in order against the index arguments with the value last. The rules
     * are those of inferClassMethodCall, except that a plain by-value parameter is not normalized
     * and records the source as a dependent.
     */
    public void inferClassPropertyAssign(Token token, String name, VbVariable classSymbol, Stack params, Token value) {
        VbVariable member = context.symbolTable.findIn(classSymbol.owner, name);
        if (member == null) {
            context.addError("'" + name + "' is not defined in Class Module");
            return;
        }
        if (member.kind == 0) {
            // Only the first assignment gives a field its type; later values leave member.type as
            // it is.
            if (member.type == null) {
                member.type = value.getType().copy();
            }
        } else if (member.kind == SymbolTable.kindFunction || member.kind == SymbolTable.kindSub) {
            // Walks from the found accessor through nextAccessor until one has kind kindSub. That
            // accessor's parameters are matched against the index arguments and then the value.
            for (; member != null && member.kind != SymbolTable.kindSub; member = member.nextAccessor) {}
            Token arg = null;
            if (params != null) {
                arg = (Token) params.pop();
            }
            Token first;
            if (arg == null) {
                first = value;
            } else {
                first = arg;
                // The value is linked after the last index argument so that one chain covers all
                // the parameters. Example: obj.P(i) = v gives the chain i→v, matched to the
                // accessor's two parameters.
                for (; arg != null && arg.getLeft() != null; arg = arg.getLeft()) {}
                arg.setLeft(value);
            }
            Token current = first;
            if (member.children != null) {
                // The number of declared parameters drives this loop, not the argument count.
                // current moves one link for each parameter.
                for (int i = 0; i < member.children.size(); i++) {
                    VbVariable param = (VbVariable) member.children.elementAt(i);
                    if (param.type == null) {
                        param.type = VbTypes.VARIANT_TYPE.copy();
                    }
                    VbVariable source = current.getVariable();
                    TypeDescriptor argType = current.getType();
                    if (param.isFixed()) {
                        if (param.byRef) {
                            param.mergeType(VbTypes.ERROR_TYPE.copy());
                            if (source != null) {
                                if (source.strict) {
                                    source.propagate();
                                }
                                source.mergeType(VbTypes.ERROR_TYPE.copy());
                            }
                        } else if (argType.typeCode != 12 && argType.typeCode != 8192) {
                            param.mergeType(VbTypes.ERROR_TYPE.copy());
                            if (source != null) {
                                param.addDependent(source);
                            }
                        } else {
                            param.mergeType(argType);
                            if (source != null) {
                                param.addDependent(source);
                            }
                        }
                    } else if (param.isObjectType()) {
                        normalizeOperand(current);
                        param.mergeType(current.getType());
                        if (source != null) {
                            source.addDependent(param);
                        }
                    } else if (param.byRef) {
                        param.mergeType(VbTypes.ERROR_TYPE.copy());
                        if (source != null) {
                            source.mergeType(VbTypes.ERROR_TYPE.copy());
                        }
                    } else {
                        param.mergeType(current.getType());
                        if (source != null) {
                            param.addDependent(source);
                        }
                    }
                    current = current.getLeft();
                }
            }
        }
    }

    /**
     * Inference for a statement call with counted arguments. The nodes are popped as in
     * callWithArguments, and only class-module targets are inferred. Any other target returns with
     * its nodes already consumed and nothing pushed.
     */
    public void inferCallWithArguments(Setting setting) {
        try {
            int argCount = context.expressionStack.popArgCount();
            Token first = context.expressionStack.popNodes(argCount);
            Token target = context.expressionStack.popNodes(1);
            TypeDescriptor targetType = target.getType();
            if (targetType.isNullType()) {
                return;
            }
            if (targetType.symbol == null) {
                return;
            }
            inferClassSubCall(target, setting, targetType.symbol, argCount, first);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts the top group without popping it, pops the target, and infers only class-module Sub
     * calls. The group is left on the value stack.
     */
    public void inferCallWithParentheses(Setting setting) {
        try {
            Token arg = (Token) context.expressionStack.getValueStack().peek();
            Token first = arg;
            int argCount = 0;
            for (; arg != null; arg = arg.getLeft()) {
                argCount++;
            }
            Token target = context.expressionStack.popNodes(1);
            TypeDescriptor targetType = target.getType();
            if (targetType.isNullType()) {
                return;
            }
            if (targetType.symbol != null) {
                inferClassSubCall(target, setting, targetType.symbol, argCount, first);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Alias for inferResolveCall, matching resolveMember in the emit pass.
     */
    public void inferMember(Setting setting) {
        inferResolveCall(setting);
    }

    /**
     * Applies inferClassMethodCall's per-argument rules to a statement call, walking argCount
     * arguments against member.children in order. Nothing is pushed or written. A field or
     * constant is reported as not a method.
     */
    public void inferClassSubCall(Token token, Setting setting, VbVariable classSymbol, int argCount, Token args) {
        VbVariable member = context.symbolTable.findIn(classSymbol.owner, setting.name);
        if (member == null) {
            context.addError("'" + setting.name + "' is not defined in Class Module");
            return;
        }
        if (member.kind != 0 && member.kind != SymbolTable.kindConst) {
            if (member.kind == SymbolTable.kindFunction || member.kind == SymbolTable.kindSub) {
                Token arg = args;
                for (int i = 0; i < argCount; i++) {
                    // Unlike inferClassMethodCall, no Variant default is given first; each
                    // parameter keeps whatever type it has when the merge runs.
                    VbVariable param = (VbVariable) member.children.elementAt(i);
                    VbVariable source = arg.getVariable();
                    TypeDescriptor argType = arg.getType();
                    if (param.isFixed()) {
                        if (param.byRef) {
                            param.mergeType(VbTypes.ERROR_TYPE.copy());
                            if (source != null) {
                                if (source.strict) {
                                    source.propagate();
                                }
                                source.mergeType(VbTypes.ERROR_TYPE.copy());
                            }
                        } else if (argType.typeCode != 12 && argType.typeCode != 8192) {
                            param.mergeType(VbTypes.ERROR_TYPE.copy());
                            if (source != null) {
                                param.addDependent(source);
                            }
                        } else {
                            param.mergeType(argType);
                            if (source != null) {
                                param.addDependent(source);
                            }
                        }
                    } else if (param.isObjectType()) {
                        normalizeOperand(arg);
                        param.mergeType(arg.getType());
                        if (source != null) {
                            source.addDependent(param);
                        }
                    } else if (param.byRef) {
                        param.mergeType(VbTypes.ERROR_TYPE.copy());
                        if (source != null) {
                            source.mergeType(VbTypes.ERROR_TYPE.copy());
                        }
                    } else {
                        normalizeOperand(arg);
                        param.mergeType(arg.getType());
                    }
                    arg = arg.getLeft();
                }
            }
        } else {
            context.addError(member.name + " Is not a method of " + classSymbol.name);
        }
    }

    /**
     * A Setting of type withPointToken makes the read methods push the current With expression
     * instead of looking up a name.
     */
    public Setting createWithSetting() {
        Setting setting = new Setting();
        setting.type = VbScriptParser.withPointToken;
        return setting;
    }

    /**
     * Opens a With block on the expression just evaluated. Its top node is popped and kept, so its
     * Java text is repeated at each .member read inside the block.
     */
    public void pushWith() {
        if (withStack == null) {
            // The stack is created by whichever push method runs first.
            withStack = new Stack<>();
        }
        Token token = context.expressionStack.popNodes(1);
        withStack.push(token);
    }

    /**
     * Opens a With block on a named variable without building an expression. The variable is
     * marked used, and a new token carries its Java name and type. An unknown name is reported,
     * and no entry is pushed.
     */
    public void pushWithVariable(Setting setting) {
        if (withStack == null) {
            withStack = new Stack<>();
        }
        VbVariable var = context.symbolTable.resolve(setting.name);
        if (var == null) {
            context.addError("Object required: '" + setting.name + "'");
            return;
        }
        // The variable gets a type before the token is built, so member lookups on the With value
        // always have a type to use.
        if (var.type == null) {
            var.type = VbTypes.VARIANT_TYPE.copy();
        }
        context.pageGenerator.useVariable(var);
        // getTypeName gives the same Java text for the variable that a plain read would emit.
        Token token = new Token(context.getTypeName(var), var.type);
        withStack.push(token);
    }

    /**
     * Opens a With block on obj.member. resolveCall pushes the member expression, and it is moved
     * onto the With stack at once.
     */
    public void pushWithMember(Setting setting) {
        if (withStack == null) {
            withStack = new Stack<>();
        }
        resolveCall(setting);
        // The pushed member expression is popped at once, so the expression stack ends as it was
        // before the With.
        Token token = context.expressionStack.popNodes(1);
        withStack.push(token);
    }

    /**
     * Closes the innermost With block. If no push method has ever run, the stack is still null and
     * an error is reported instead.
     */
    public void popWith() {
        if (withStack == null) {
            context.addError("Invalid End with statement");
            return;
        }
        withStack.pop();
    }
}
