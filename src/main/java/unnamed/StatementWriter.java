/*
 * Translates parsed script statements into Java source text, with each public method acting as a
 * callback that the parser invokes in statement order. Operands arrive as Token chains on
 * context.expressionStack, where a head token links its siblings through getLeft, and names are
 * resolved through context.symbolTable before text goes to context.pageGenerator. Block-opening
 * methods push a ParseInfo and raise the generator's indent, and the matching close methods pop
 * that entry and lower the indent, so open and close calls must stay balanced for both the block
 * stack and the indentation to remain in step. The infer methods form a companion pass that mainly
 * merges types and dependency links into VbVariable entries rather than writing statements.
 * eachCounter and caseCounter supply unique suffixes for generated helper names.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Stack;
import java.util.Vector;

/**
 * Emits Java source for script statements. Operands come from context.expressionStack and code goes
 * out through context.pageGenerator. Each open block is a ParseInfo on context.stack, and its
 * startLine holds one of the BLOCK_ values rather than a line number.
 */
public class StatementWriter
{
    /**
     * The generator every method works through: its symbolTable, expressionStack, block stack,
     * indent and pageGenerator are all read from here, so replacing it with setContext redirects
     * all later output and block tracking.
     */
    private CodeGenerator     context;

    /**
     * Supplies the default generator (engine) and the helpers used for built-in calls
     * (vbFunctionCall), declarations on first use (scriptStatementHandler) and operand
     * normalisation in writeOutput (scriptCallTranslator).
     */
    private ConverterContext  converterContext = null;

    /**
     * Incremented at the start of each for-each translation and appended to helper names, so the
     * second loop uses _each_2 and _each_i2 and cannot clash with the first, even when loops are
     * nested.
     */
    private int               eachCounter  = 0;

    /**
     * Incremented by each beginSelectCase; the value is stored in the ParseInfo.kind of the Select
     * entry and names its temporary, so the third Select writes _tmp_case3.
     */
    private int               caseCounter  = 0;

    /**
     * Marker stored in ParseInfo.startLine for an open If block; writeIfStart pushes it and
     * writeIfEnd pops the entry.
     */
    public final int          BLOCK_IF     = 10;

    /**
     * Compared with VbVariable.kind rather than with a block marker; writeAssignment and
     * inferAssignment walk nextAccessor until they reach a variable of this kind.
     */
    public final int          KIND_FUNCTION= 11;
    
    /**
     * Type code compared against Token and TypeDescriptor codes; operands carrying it are passed
     * through normalizeOperand before their final type code is used.
     */
    public final int          TYPE_OBJECT  = 12;

    /**
     * Marker pushed by every for and for-each start method and checked by writeForEnd.
     */
    public final int          BLOCK_FOR    = 20;

    /**
     * Marker pushed by writeWhileStart; writeWhileEnd, writeLoopEnd and writeDoUntilEnd accept an
     * entry with this value.
     */
    public final int          BLOCK_WHILE  = 30;

    /**
     * Holds the same value as BLOCK_WHILE, so any check against either constant matches entries
     * pushed by writeWhileStart and by writeDoStart alike.
     */
    public final int          BLOCK_DO_WHILE = 30;

    /**
     * Marker pushed by writeDoWhileStart and writeDoUntilStart, which both open a Java while;
     * writeLoopEnd accepts it.
     */
    public final int          BLOCK_DO_LOOP   = 31;
    
    /**
     * Holds the same value as BLOCK_DO_LOOP, so the extra test in writeLoopEnd matches exactly the
     * same entries.
     */
    public final int          BLOCK_DO_LOOP_ALT   = 31;

    /**
     * Marker of an open Select; its ParseInfo also carries the selector token in owner and the
     * caseCounter value in kind.
     */
    public final int          BLOCK_SELECT    = 40;
    
    /**
     * Marker of an open Case branch; it sits above the Select entry until the next Case, Case Else
     * or End Select pops it.
     */
    public final int          BLOCK_CASE    = 41;

    /**
     * The output target defaults to converterContext.engine until setContext replaces it.
     */
    public StatementWriter(ConverterContext converterContext)
    {
        this.converterContext = converterContext;
        this.context  = converterContext.engine;
    }

    /**
     * Only the generator reference is swapped; eachCounter and caseCounter keep counting across
     * generators, so helper names stay unique after a swap.
     */
    public void setContext(CodeGenerator context)
    {
        this.context = context;
    }

   
    /**
     * A function is called or an element of a variable is accessed.
     * 
     * @param name
     */
    public void callFunction(String name)
    {
        // Symbol-table entries win; only names the table does not know are tried as built-in
        // functions, and an unknown name records an error and pushes nothing.
        VbVariable var = context.symbolTable.resolve(name);
        if (var == null)
        {
            int index = VbFunctionCall.indexOfFunction(name);
            if (index != -1)
            {
                converterContext.vbFunctionCall.emitCall(index, true);
            }
            else
                context
                        .addError("Function is not defined: '" + name
                                + "'");
            return;
        }

        // Variables not yet generated are declared on first use here, before their name appears in
        // the emitted expression.
        if (!var.generated)
        {
            converterContext.scriptStatementHandler.ensureDeclared(var.name);
        }
        // Each element of the value stack is one index or argument group, a Token whose siblings
        // follow through getLeft; the group popped first is the one written first.
        Stack stack = context.expressionStack.getValueStack();
        StringBuffer sb = new StringBuffer();

        Token t = null; 
        // Counts the groups still on the value stack; it is reassigned before each loop that
        // drains them.
        int cDims = 0;
        sb.append(context.getTypeName(var));
        TypeDescriptor td = null;

        // Native Java arrays (type code 4096) are indexed directly: each argument of the first
        // group becomes a bracketed index converted to type code 5, so an argument chain i, j
        // gives name[i][j]. The result is pushed with the element type named by var.type.typeName
        // and the method returns at once, so later groups are not consumed here.
        if (var.isArray() && var.type != null
                && var.type.typeCode == 4096)
        {
            t = (Token) stack.pop();

            while (t != null)
            {
                sb.append("[");
                // An object-typed index is normalised first, so operandText sees its resolved type
                // code.
                if (t.getType().typeCode == TYPE_OBJECT)
                    OperatorEmitter.normalizeOperand(t);
                sb.append(OperatorEmitter.operandText(t, 5));
                t = t.getLeft();
                sb.append("]");
            }

            td = new TypeDescriptor(var.type.typeName);
            context.expressionStack.push(sb, td);
            return;
        }
        else if ((!var.isArray() && var.kind == 0 
                && var.type != null && var.type.isNullType())
                || (var.isArray() && var.kind == 0))
        {
            // Arrays and null-type variables of kind 0 are read through method calls: a group with
            // one argument becomes getItem and a group with more becomes elementAt. The first
            // group is resolved on the vbarray class for arrays and on variant otherwise, and
            // every later group on variant, so groups (1) then (2, 3) on an array give
            // name.getItem(1).elementAt(2 ,3).
            BeanMemberCache vbArrayType = TypeRegistry
                    .getClassInfo("jasp.vbs.vbarray");
            BeanMemberCache variantType = TypeRegistry
                    .getClassInfo("jasp.vbs.variant");
            BeanMemberCache currentType = var.isArray() ? vbArrayType
                    : variantType;
            Vector overloads = null;
            // This loop drains every group, so nothing is left for the trailing loop further down.
            cDims = stack.size();
            for (int i = 0; i < cDims; i++)
            {
                t = (Token) stack.pop();
                // Arguments are counted by walking the chain once; the walk leaves t at null,
                // which is why it is reset to firstToken before the arguments are emitted.
                int nArgs = 0;
                Token firstToken = t;
                while (t != null)
                {
                    t = t.getLeft();
                    nArgs++;
                }
                if (i > 0)
                    currentType = variantType;
                t = firstToken;
                overloads = null;
                if (nArgs == 1)
                {
                    overloads = currentType.findMethods("getItem", nArgs);
                }
                else
                {
                    overloads = currentType.findMethods("elementAt", nArgs);
                }
                // bestOverload returns an index into overloads; the chosen method's parameter
                // classes then decide, argument by argument, which type each operand is converted
                // to.
                int best = VbTypes.bestOverload(t, overloads);
                Method m = (Method) overloads.elementAt(best);
                Class[] cs = m.getParameterTypes();
                int csCnt = 0;
                sb.append(".").append(m.getName()).append("(");
                while (t != null)
                {
                    if (t.getType().typeCode == TYPE_OBJECT)
                        OperatorEmitter.normalizeOperand(t);

                    sb.append(OperatorEmitter.operandText(t, new TypeDescriptor(
                            cs[csCnt].getName())));
                    csCnt++;
                    t = t.getLeft();
                    if (t != null)
                        sb.append(" ,");
                }

                sb.append(")");
            }

            // The element read from a variant or array is typed as a copy of ERROR_TYPE with its
            // array flag cleared, so the pushed result does not carry the array flag.
            td = VbTypes.ERROR_TYPE.copy();
            td.array = false;
        }
        else if (var.kind == KIND_FUNCTION
                || var.kind == SymbolTable.kindSub)
        {
            // Function and sub calls: the first group supplies the actual arguments in declaration
            // order, each converted to its parameter's type, and any further groups are appended
            // with their raw text, so f(a)(b) becomes name(a)(b).
            td = var.type;

            t = (Token) stack.pop();

            sb.append("(");
            if (var.children != null)
            {
                for (int i = 0; i < var.children.size(); i++)
                {
                    VbVariable dummyArgument = (VbVariable) var.children
                            .elementAt(i);
                    // A parameter without a type is given a variant copy permanently, so later
                    // calls and inference see the same type.
                    if (dummyArgument.type == null)
                        dummyArgument.type = VbTypes.VARIANT_TYPE.copy();
                    sb.append(OperatorEmitter.operandText(t, dummyArgument.type));

                    t = t.getLeft();

                    if (t != null)
                        sb.append(", ");
                }
            }
            sb.append(")");
            // Groups after the first are drained here with their raw buffers and no type
            // conversion.
            cDims = stack.size();
            for (int i = 0; i < cDims; i++)
            {
                t = (Token) stack.pop();
                sb.append("(");
                while (t != null)
                {
                    sb.append(t.getBuffer());
                    t = t.getLeft();
                    if (t != null)
                        sb.append(", ");
                }
                sb.append(")");
            }

            // A sub used inside an expression writes a type-mismatch message through
            // context.write, and the call text is still pushed below.
            if (var.kind == SymbolTable.kindSub)
                context.write("Type mismatch: '" + var.name
                        + "'");
        }
        else if (var.type != null)
        {
            // Other typed variables are read through their converter class, or variant when none
            // is set. Each group calls getItem with that many arguments, falling back to elementAt
            // only when there is no getItem of that arity and the group holds more than one
            // argument.
            BeanMemberCache currentType = var.type.converter;

            if (currentType == null)
                currentType = TypeRegistry.getClassInfo("jasp.vbs.variant");

            if (currentType.hasMethod("getItem"))
            {
                Vector overloads = null;

                cDims = stack.size();
                Method m = null;

                for (int i = 0; i < cDims; i++)
                {
                    t = (Token) stack.pop();
                    int nArgs = 0;
                    Token firstToken = t;
                    while (t != null)
                    {
                        t = t.getLeft();
                        nArgs++;
                    }
                    t = firstToken;

                    overloads = currentType.findMethods("getItem", nArgs);
                    if (overloads == null && nArgs > 1)
                        overloads = currentType.findMethods("elementAt", nArgs);

                    int best = VbTypes.bestOverload(t, overloads);
                    m = (Method) overloads.elementAt(best);
                    Class[] cs = m.getParameterTypes();
                    int csCnt = 0;
                    sb.append(".").append(m.getName()).append("(");
                    while (t != null)
                    {
                        if (t.getType().typeCode == TYPE_OBJECT)
                            OperatorEmitter.normalizeOperand(t);

                        sb.append(OperatorEmitter.operandText(t, new TypeDescriptor(
                                cs[csCnt].getName())));
                        csCnt++;
                        t = t.getLeft();
                        if (t != null)
                            sb.append(" ,");
                    }
                    sb.append(")");

                    // The next group is resolved on the class returned by the method just chosen,
                    // so in x(1)(2), when getItem(1) returns class C, the second group is looked
                    // up on C.
                    currentType = TypeRegistry.getClassInfo(m.getReturnType()
                            .getName());
                }

                // The whole expression takes the return type of the last method called in the
                // chain.
                td = new TypeDescriptor(m.getReturnType().getName());
            }
            else
            {
                // Without any getItem the generator receives a message, td stays null and all
                // groups are left for the trailing loop.
                this.context
                        .write("Error array code check .. ");
            }
        }
        // Anything not typed by a branch above, including the no-getItem case, is pushed as a
        // variant.
        if (td == null)
        {
            td = VbTypes.VARIANT_TYPE.copy();
        }

        // Drains whatever groups remain, such as all groups of an untyped variable that is neither
        // an array nor a function, appending each argument's raw buffer without conversion.
        cDims = stack.size();
        for (int i = 0; i < cDims; i++)
        {
            t = (Token) stack.pop();

            while (t != null)
            {
                sb.append("(").append(t.getBuffer());
                t = t.getLeft();
                if (t != null)
                    sb.append(", ");
            }
            sb.append(")");
        }

        // The finished text and its type take the place of the consumed groups on the expression
        // stack for the enclosing expression.
        context.expressionStack.push(sb, td);
    }

    /**
     * An assignment to an existing variable is requested. Depending on the type
     * and kind of the variable the assignement may be a
     * <ul>
     * <li>native assignement</li>
     * <li>set() call</li>
     * <li>a setObject() call.</li>
     * </ul>
     * 
     * @param name
     * @param isLet true for an assignment without Set
     */
    public void writeAssignment(Setting name, boolean isLet)
    {
        try
        {

            // An unknown target records an error, and the pending value is left on the expression
            // stack because it has not been popped yet.
            VbVariable var = context.symbolTable.resolve(name.name);
            if (var == null)
            {
                this.context
                        .addError("Variabe not defined: '" + name.name
                                + "'");
                return;
            }

            // With a non-zero index, the target becomes the nearest KIND_FUNCTION variable on the
            // nextAccessor chain. Such an entry must exist, or the walk reaches null.
            if (var.index != 0)
                while (var.kind != KIND_FUNCTION)
                    var = var.nextAccessor;

            // Targets not yet generated are declared before the assignment text is written.
            if (!var.generated)
            {
                converterContext.scriptStatementHandler.ensureDeclared(name.name);
            }

            // Pops the single value token that the statement assigns.
            Token value = context.expressionStack.popNodes(1);
            // Let assignments pass the value through ScriptCallTranslator.normalizeOperand; Set
            // assignments keep the token as is.
            if (isLet)
                ScriptCallTranslator.normalizeOperand(value);
            StringBuffer sb = new StringBuffer();
            sb.append(context.indent);
            sb.append(context.getTypeName(var));

            // An untyped target is made a variant copy permanently, so the branches below always
            // have a type to test.
            if (var.type == null)
                var.type = VbTypes.VARIANT_TYPE.copy();

            // A null-type target is set by method call. Type code 13 gives setNull(), isLet passes
            // the raw value to set(), and otherwise only a null-type or TYPE_OBJECT value may use
            // setObject.
            if (!var.isArray() && var.type != null
                    && var.type.isNullType())
            {
                if (value.getTypeCode() == 13)
                {
                    sb.append(".setNull()");
                }
                else if (isLet)
                {
                    sb.append(".set(").append(value.getBuffer()).append(")");
                }
                else
                {
                     if (value.getType().isNullType() || value.getTypeCode() == TYPE_OBJECT)
                    {
                        sb.append(".setObject(").append(value.getBuffer())
                                .append(")");
                    }
                    else
                    {
                        context.addError("Type Mismatch");
                    }
                }
            }
            else if (var.type != null && var.type.symbol != null
                    && value.getTypeCode() == 13)
            {
                // A target whose type has a symbol, given a value of type code 13, gets destroy()
                // instead of an assignment.
                sb.append(".destroy()");
            }
            else if (!var.isArray())
            {
                // A non-array target gets a native assignment, with the value converted to the
                // target's type by operandText.
                sb.append(" = ");

                sb.append(OperatorEmitter.operandText(value, var.type));
            }
            else
            {
                // An array target that was explicitly declared records a type mismatch, yet the
                // assignment is still written.
                if (var.isArray() && var.declared)
                {
                    this.context.addError("Type mismatch");
                }

                sb.append(" = ");
                // When the value came from a variable, .clone_() is appended to its converted
                // text, so name = other.clone_() is written rather than name = other.
                VbVariable tv = value.getVariable();
                sb.append(OperatorEmitter.operandText(value, var.type));
                if (tv != null)
                    sb.append(".clone_()");
            }

            sb.append(";\n");

            context.pageGenerator.write(sb);
            // The value token is cleared once its text has been written.
            value.clear();
        }
        catch (Exception exc)
        {
            // A failure is printed and the statement is dropped without an entry in the
            // generator's error list.
            exc.printStackTrace();
        }
    }
    
    /**
     * An assignement to a native array or to an item in a list/dictionary.
     * 
     * @param name
     * @param isLet true for an assignment without Set
     */
    public void writeItemAssign(Setting name, boolean isLet)
    {
        try{
            // The value sits above the index groups, so it is popped first; the groups are then
            // read from the value stack, the group popped first being written first.
            VbVariable var = context.symbolTable.resolve(name.name);
            Token value = context.expressionStack.popNodes(1);
            if (isLet)
                ScriptCallTranslator.normalizeOperand(value);
    
            Token s = null;
            int cDims = 0;

            StringBuffer sb = new StringBuffer();
            Stack stack = context.expressionStack.getValueStack();

            // For a non-array, non-null-type target, every index group except the last becomes
            // getItem(...). The last group becomes setItem (isLet) or setObject, with the value as
            // the final argument.
            if (!var.isArray() && (var.type == null || !var.type.isNullType()))
            {
                // this is an access to a setItem() method or to a setObject() method.
                sb.append(context.indent);
                sb.append(context.getTypeName(var));

                BeanMemberCache lastType = var.type != null ? var.type.converter : null;
                if (lastType == null)
                {
                    lastType = TypeRegistry.getClassInfo("jasp.vbs.variant");
                }

                // Every group except the last becomes a getItem read; when one group is left, it
                // becomes the setter. With isLet, groups (a) then (b) and value v give
                // name.getItem(a).setItem(b, v); with Set the last call is setObject instead.
                while(true){
                    if (stack.size() <= 1)
                    {
                        if(isLet)
                            sb.append(".setItem(");
                        else
                            sb.append(".setObject(");
                        int nArgs = stack.size();
                        Token arg = (Token) stack.pop();
                        Token cTok = arg;
                        // The count starts at two, one for the first index and one for the value
                        // linked on below, and each further index adds one, so a last group (i, j)
                        // gives three.
                        nArgs = 2;
                        // Walks to the last index of the group so the value can be linked after
                        // it.
                        while (cTok != null && cTok.getLeft() != null)
                        {
                            cTok = cTok.getLeft();
                            nArgs++;
                        }
    
                        // the assigned value is passed as the last argument
                        cTok.setLeft(value);
                        
                        Vector overloads;
                        if(isLet)
                            overloads = lastType.findMethods("setItem",nArgs);
                        else
                            overloads = lastType.findMethods("setObject",nArgs);
                        // Without a setter of that arity no arguments are written and only the
                        // closing parenthesis and semicolon follow the method name.
                        if (overloads != null)
                        {
                            int best = VbTypes.bestOverload(arg, overloads);
    
                            Token param = arg;
                            Class[] cs = ((Method) overloads.elementAt(best))
                                    .getParameterTypes();
                            for (int j = 0; j < nArgs; j++)
                            {
                                sb.append(OperatorEmitter.operandText(
                                        param,
                                        new TypeDescriptor(cs[j].getName())));
                                param = param.getLeft();
    
                                if (j != nArgs - 1)
                                    sb.append(", ");
                            }
                        }
                        sb.append(");\n");
                        break;
                    }else{
                        // The getItem overload is chosen by the group's argument count; when none
                        // exists the statement is abandoned with a type-mismatch error on the
                        // engine and nothing is written.
                        sb.append(".getItem(");
                        Token arg = (Token) stack.pop();
                        Token firstArg = arg;
                        int nArgs = 0;
                        while (arg != null)
                        {
                            arg = arg.getLeft();
                            nArgs++;
                        }
                        Vector overloads = lastType.findMethods("getItem", nArgs);
                        if (overloads == null)
                        {
                            this.converterContext.engine.addError("Type Mismatch");
                            return;
                        }
                        int best = VbTypes.bestOverload(firstArg, overloads);
                        arg = firstArg;
                        Method m = (Method)overloads.elementAt(best);
                        Class[] cs = m.getParameterTypes();
                        for (int j = 0; j < nArgs; j++)
                        {
                            sb.append(OperatorEmitter.operandText(
                                    arg,
                                    new TypeDescriptor(cs[j].getName())));
                            arg = arg.getLeft();
    
                            if (j != nArgs - 1)
                                sb.append(", ");
                        }
                        sb.append(")");
    
                        // The getter's return type supplies the converter used to resolve the next
                        // group.
                        lastType = new TypeDescriptor(m
                                .getReturnType().getName()).converter;
                    }
                }
            }
            else
            {
    
                // the variable is an array or a native type
                if (var.type != null && var.type.typeCode == 4096)
                {
                    // Native Java arrays get a direct element assignment: each index is converted
                    // to code 5 in brackets and the value to the element type named by
                    // var.type.typeName, so a(i, j) = v writes name[i][j] = v. This path writes
                    // its own statement and returns.
                    s = (Token) stack.pop();
                    sb.append(context.indent);
                    sb.append(context.getTypeName(var));
                    while (s != null)
                    {
                        sb.append("[");
                        sb.append(OperatorEmitter.operandText(s, 5));
                        sb.append("]");
                        s = s.getLeft();
                    }
    
                    sb.append(" = ");
                    sb.append(OperatorEmitter.operandText(value, new TypeDescriptor(
                            var.type.typeName)));
                    sb.append(";\n");
                    context.pageGenerator.write(sb);
                    return;
                }
    
                BeanMemberCache vbArrayType = TypeRegistry
                        .getClassInfo("jasp.vbs.vbarray");
                BeanMemberCache variantType = TypeRegistry
                        .getClassInfo("jasp.vbs.variant");
                // As in callFunction, the first group is resolved on vbarray for arrays and on
                // variant otherwise; every later group uses variant.
                BeanMemberCache currentType = var.isArray() ? vbArrayType
                        : variantType;
    
                Vector overloads = null;
                cDims = stack.size();
                sb.append(context.indent);
                sb.append(context.getTypeName(var));
                // All groups but the last become getItem (one index) or elementAt (several
                // indices) reads.
                for (int i = 0; i < cDims - 1; i++)
                {
                    s = (Token) stack.pop();
    
                    int nArgs = 0;
                    Token firstToken = s;
                    while (s != null)
                    {
                        s = s.getLeft();
                        nArgs++;
                    }
                    s = firstToken;
                    overloads = null;
                    if (nArgs == 1)
                    {
                        overloads = currentType.findMethods("getItem", nArgs);
                    }
                    else
                    {
                        overloads = currentType.findMethods("elementAt", nArgs);
                    }
    
                    int best = VbTypes.bestOverload(s, overloads);
                    Method m = (Method) overloads.elementAt(best);
                    currentType = variantType;
                    Class[] cs = m.getParameterTypes();
                    int csCnt = 0;
                    sb.append(".").append(m.getName()).append("(");
                    while (s != null)
                    {
    
                        sb.append(OperatorEmitter.operandText(s, new TypeDescriptor(
                                cs[csCnt].getName())));
                        csCnt++;
                        s = s.getLeft();
                        if (s != null)
                            sb.append(" ,");
                    }
    
                    sb.append(")");
                }
    
                // The last group decides the store: a single index calls setObject for Set or
                // setItem for Let, looked up with nArgs + 1 parameters to include the value.
                s = (Token) stack.pop();
                int nArgs = 0;
                Token firstToken = s;
                while (s != null)
                {
                    s = s.getLeft();
                    nArgs++;
                }
                s = firstToken;
                overloads = null;
                Method m;
    
                if (nArgs == 1)
                {
    
                    if (!isLet)
                    {
                        overloads = currentType.findMethods("setObject", nArgs + 1);
                    }
                    else
                    {
                        overloads = currentType.findMethods("setItem", nArgs + 1);
                    }
                    // With one index its token has no sibling, so linking the value there makes it
                    // the second argument, giving name.setItem(i ,v).
                    s.setLeft(value);
                }
                else
                {
                    // Several indices first select the cell with elementAt, and the value is
                    // stored on that cell below.
                    overloads = currentType.findMethods("elementAt", nArgs);
                }
    
                int best = VbTypes.bestOverload(s, overloads);
                m = (Method) overloads.elementAt(best);
                Class[] cs = m.getParameterTypes();
                int csCnt = 0;
                sb.append(".").append(m.getName()).append("(");
                while (s != null)
                {
    
                    sb.append(OperatorEmitter.operandText(s, new TypeDescriptor(
                            cs[csCnt].getName())));
                    csCnt++;
                    s = s.getLeft();
                    if (s != null)
                        sb.append(" ,");
                }
    
                sb.append(")");
                // With several indices, elementAt(...) picks the cell and the value is stored on
                // its result. isLet uses set(raw text); otherwise the value is converted to
                // TYPE_OBJECT for setObject.
                if (nArgs > 1)
                {
                    if(isLet)
                        sb.append(".set(").append(value.getBuffer()).append(")");
                    else
                        sb.append(".setObject(").append(OperatorEmitter.operandText(value,TYPE_OBJECT)).append(")");
                }
                sb.append(";\n");
            }
    
            // Both method-call paths write the assembled statement here.
            context.pageGenerator.write(sb);
        }catch(Exception e){
            // Failures are printed and the statement dropped, as in writeAssignment.
            e.printStackTrace();
        }
    }
    
    /**
     * Constructs the start of the code block for an IF statement
     */
    public void writeIfStart() 
    {
        // The IF entry is pushed first. increaseIndent() runs after the opening line has taken its
        // indent, and writeIfEnd calls decreaseIndent() before writing the closing brace.
        ParseInfo pi = new ParseInfo();
        pi.startLine = BLOCK_IF;
        context.stack.push(pi);
        
        StringBuffer sb = new StringBuffer();
        sb.append(context.indent);

        Token t = context.expressionStack.popNodes(1);
        // An object-typed condition is normalised first, and its new type code picks the form of
        // the test.
        int tt = t.getTypeCode();
        if(tt== TYPE_OBJECT){
            OperatorEmitter.normalizeOperand(t);
            tt = t.getTypeCode();
        }
        // Codes 1, 4, 7 and 8 are compared with zero, code 3 is used as the condition itself, code
        // 13 gives a constant false, and every other code is wrapped in vb.CBool; a code-4
        // condition x becomes if (x != 0) {.
        switch (tt)
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append("if (").append(t.getBuffer()).append(" != 0) {\n");
            break;
        case 3:
            sb.append("if (").append(t.getBuffer()).append(") {\n");
            break;
        case 13:
            sb.append("if (false) {\r\n");
            break;
        default:
            sb.append("if (vb.CBool(")
            .append(t.getBuffer())
            .append(")) {\n");
        }
        context.increaseIndent();
        context.pageGenerator.write(sb);
    }

    /**
     * writes the "else" in a if block.
     */
    public void writeElse()
    {
        ParseInfo pi = (ParseInfo) context.stack.peek();
        if (pi.startLine == BLOCK_IF)
        {
            // the kind of the open block is not verified here
        }
        StringBuffer sb = new StringBuffer();
        // The indent is cut by one unit so "} else {" lines up with its if while the body keeps
        // the deeper indent; this needs at least one open level, or substring throws.
        sb.append(context.indent.substring(context.indentUnit.length()));
        sb.append("} else {\n");
        context.pageGenerator.write(sb);
    }


    /**
     * Writes the code for a elseif in a if block.
     */
    public void writeElseIf()
    {
        ParseInfo pi = (ParseInfo) context.stack.peek();
        if (pi.startLine == BLOCK_IF)
        {
            // the kind of the open block is not verified here
        }
        StringBuffer sb = new StringBuffer();
        // Same one-unit outdent as writeElse, with the same need for an open level.
        sb.append(context.indent.substring(context.indentUnit.length()));
        // The condition is mapped to a test exactly as in writeIfStart, including normalising an
        // object-typed value first.
        final Token t = context.expressionStack.popNodes(1);

        sb.append("} else if (");
        int tt =t.getTypeCode();
        if(tt== TYPE_OBJECT){
            OperatorEmitter.normalizeOperand(t);
            tt = t.getTypeCode();
        }
        switch (tt)
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append(t.getBuffer()).append(" != 0) {\n");
            break;
        case 3:
            sb.append(t.getBuffer()).append("){\n");
            break;
        case 13:
            sb.append("false) {\n");
            break;
        default:
            sb.append("vb.CBool(").append(t.getBuffer()).append(")) {\n");
        }
        context.pageGenerator.write(sb);
    }

    /**
     * finished a if block.
     */
    public void writeIfEnd() 
    {

        // The top entry is popped whatever its kind, so this call always closes one block.
        ParseInfo pi = (ParseInfo) context.stack.pop();
        if (pi.startLine == BLOCK_IF)
        {
            // the kind of the closed block is not verified here
        }
        // The indent is lowered before the brace is written, so the closing brace aligns with its
        // if.
        context.decreaseIndent();
        StringBuffer sb = new StringBuffer();
        sb.append(context.indent).append("}\n");
        context.pageGenerator.write(sb);
    }

    /**
     * Merges the type of the For loop's start and end into its counter variable
     * (For v = a To b).
     * 
     * @param name The variable which gets the result
     */
    public void inferForCounterType(String name)
    {
        // Only types are merged here; no Java text is written.
        VbVariable var = context.symbolTable.resolve(name);
        Token t = null;

        // The start value is the head node and the end value follows it through getLeft.
        t = context.expressionStack.popNodes(2);

        TypeDescriptor type1 = t.getType();
        TypeDescriptor type2 = t.getLeft().getType();
        int tt1 = type1.typeCode;
        int tt2 = type2.typeCode;

        // Object-typed bounds are normalised so their resolved codes take part in the comparison.
        if (tt1 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(t);
            tt1 = t.getType().typeCode;
        }
        if (tt2 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(t.getLeft());
            tt2 = t.getLeft().getType().typeCode;
        }

        // minType is the smaller and resType the larger of the two codes.
        int minType = (tt1 > tt2) ? tt2 : tt1;
        int resType = tt1;
        if (resType <= tt2)
            resType = tt2;

        // Codes 14 and 0 give int when the smaller code is at most 6 and variant otherwise; codes
        // up to 8 give int or double by the same test; 11 and above give double; 9 and 10 are
        // kept. Bounds of codes 5 and 8 therefore yield int, and two bounds of code 8 yield
        // double.
        if (resType == 14 || resType == 0)
        {
            if (minType <= 6) 
                var.mergeType(VbTypes.INT_TYPE);
            else
                var.mergeType(VbTypes.VARIANT_TYPE);
        }
        else if (resType <= 8)
        {
            if(minType <= 6)
                var.mergeType(VbTypes.INT_TYPE);
            else
                var.mergeType(VbTypes.DOUBLE_TYPE);

        }
        else if (resType >= 11)
        {
            var.mergeType(VbTypes.DOUBLE_TYPE);
        }else{
            
            var.mergeType(new TypeDescriptor(resType));
        }
    }

    /**
     * Merges the type of the For loop's start, end and step into its counter
     * variable (For v = a To b Step c).
     * 
     * @param name The variable which gets the result
     */
    public void inferForStepCounterType(String name)
    {
        VbVariable var = context.symbolTable.resolve(name);
        // The chain holds start, end and step in that order, linked through getLeft.
        Token t = context.expressionStack.popNodes(3);
        TypeDescriptor type1 = t.getType();
        TypeDescriptor type2 = t.getLeft().getType();
        TypeDescriptor type3 = t.getLeft().getLeft().getType();

        int tt1 = type1.typeCode;
        int tt2 = type2.typeCode;
        int tt3 = type3.typeCode;

        if (tt1 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(t);
            tt1 = t.getType().typeCode;
        }
        if (tt2 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(t.getLeft());
            tt2 = t.getLeft().getType().typeCode;
        }

        if (tt3 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(t.getLeft().getLeft());
            tt3 = t.getLeft().getLeft().getType().typeCode;
        }

        // This first minType is replaced below: because resType is already at least tt3, minType
        // ends up equal to the step's code.
        int minType = (tt1 > tt2) ? tt2 : tt1;
        int resType = tt1;
        if (resType <= tt2)
        {
            resType = tt2;
        }
        if (resType <= tt3)
        {
            resType = tt3;
        }
        minType = resType;
        if (minType > tt3)
            minType = tt3;

        // Codes 14 and 0 give variant, codes up to 6 give int, 11 and above give double unless the
        // step's code is 9 or 10 (which is then used), and 7 to 10 are kept. Codes 5, 5 and 8 thus
        // yield a descriptor for code 8.
        if (resType == 14 || resType == 0)
        {
            var.mergeType(VbTypes.VARIANT_TYPE);
        }
        else if (resType <= 6)
        {
            var.mergeType(VbTypes.INT_TYPE);
        }
        else if (resType >= 11)
        {
            if (minType < 8)
                var.mergeType(VbTypes.DOUBLE_TYPE);
            else if (minType < 11 && minType > 8)
                var.mergeType(new TypeDescriptor(minType));
            else
                var.mergeType(VbTypes.DOUBLE_TYPE);
        }
        else
        {
           var.mergeType(new TypeDescriptor(resType));
        }
    }

    /**
     * Constructs the start of the "for-each" block.
     * 
     * @param varName
     */
    public void writeForEachStart(Setting varName)
    {
        // The top token is taken off first; the loop container is the token beneath it.
        Token t = this.context.expressionStack.popNodes(1);
        // Counter and block entry are set up before the variable check, so each call gets a fresh
        // suffix and writeForEnd finds a BLOCK_FOR entry even after the undefined-variable error.
        eachCounter++;
        ParseInfo ps = new ParseInfo();
        ps.startLine = this.BLOCK_FOR;
        context.stack.push(ps);
        String varid = varName.name;

        VbVariable var = context.symbolTable.resolve(varid);
        if (var == null)
        {
            context
                    .addError("variable is not defined: "
                            + varid);
            return;
        }
        StringBuffer sb = new StringBuffer();

        Token loopContainer = context.expressionStack.popNodes(1);
        // A container without a converter is treated as vbarray when its code is 8192 and as
        // variant otherwise, in which case the loop variable also merges ERROR_TYPE.
        BeanMemberCache container = loopContainer.getType().converter;
       if(container == null){
           if(loopContainer.getTypeCode() == 8192)
               container = TypeRegistry.getClassInfo("jasp.vbs.vbarray");
           else{
               container = TypeRegistry.getClassInfo("jasp.vbs.variant");
               var.mergeType(VbTypes.ERROR_TYPE);
           }
       }

        // Containers with a zero-argument elements() are walked through a java.util.Enumeration;
        // the rest are walked by index below.
        Vector iteratorMethods = container.findMethods("elements", 0);
        if (iteratorMethods != null)
        {
            // For the first loop this writes java.util.Enumeration _each_1 = container.elements();
            // followed by while (_each_1.hasMoreElements()) {.
            String iter = "_each_" + eachCounter;
            sb.append(context.indent);
            sb.append("java.util.Enumeration ").append(iter);
            sb.append(" = ")
                    .append(loopContainer.getBuffer())
                    .append(".elements();\n");

            sb.append(context.indent).append("while (").append(iter).append(
                    ".hasMoreElements()) { \n");

            // The indent is raised before the element assignment so it sits inside the loop body;
            // writeForEnd lowers it again.
            context.increaseIndent();
            sb.append(context.indent).append(context.getTypeName(var));
            sb.append(" = ");

            String str = iter + ".nextElement()";

            Vector nextMethodList = container.findMethods("getKey", 1);

            
            TypeDescriptor nextMethodType = null;
            
            // the element type is taken from getKey() or getItem() of the container
            if (container.getName().equals("jasp.buildin.IStringList"))
            {
                // String-list containers yield java.lang.String elements, taking priority over any
                // getKey return type.
                nextMethodType = new TypeDescriptor("java.lang.String");
            }
            else if (nextMethodList != null)
            {
                // Otherwise the return type of the first one-parameter getKey, or failing that of
                // the first getItem, becomes the element type.
                Method nextMethod = (Method) nextMethodList.elementAt(0);
                nextMethodType = new TypeDescriptor(nextMethod.getReturnType()
                        .getName());
            }
            else
            {
                Vector getMethodList = container.findMethods("getItem", 1);
                if (getMethodList == null)
                {
                    // When no element type can be found, the method returns before anything is
                    // written, but the BLOCK_FOR entry and increaseIndent() remain.
                    System.out.println("Unknow for each object --");
                    return;
                }
                Method nextMethod = (Method) getMethodList.elementAt(0);
                nextMethodType = new TypeDescriptor(nextMethod.getReturnType()
                        .getName());
            }

         
            // The element is cast to its element type and then converted to the loop variable's
            // type, so a String element is read as (java.lang.String)_each_1.nextElement() before
            // conversion.
            String castStr = "(" + nextMethodType.typeName + ")" + str;
            sb.append(OperatorEmitter.operandText(new Token(castStr,
                    nextMethodType),var.type));

            sb.append(";\n");

            this.context.pageGenerator.write(sb);

        }
        else
        {
            // Containers without elements() are iterated by count and index. An expression that is
            // not a variable is stored in _each_N of the container's type, so it is evaluated once
            // rather than in every getCount and element call.
            Object ctr = loopContainer.getBuffer();
            if (loopContainer.getVariable() == null)
            {
                sb.append(this.context.indent);
                sb.append(loopContainer.getType().typeName).append(" ");
                sb.append("_each_").append(this.eachCounter);
                sb.append(" = ").append(ctr);
                sb.append(";\n");
                ctr = "_each_" + this.eachCounter;
            }
            sb.append(this.context.indent);
            String returnClass = loopContainer.getType().typeName;
            // Method type 1 means the container has a one-parameter getKey, 2 a one-parameter
            // getItem, 3 neither; it stays 0 only if container is null.
            int methodType = 0;
            if (container != null)
            {
                if (container.findMethods("getKey", 1) != null)
                {
                    methodType = 1;
                }
                else if (container.findMethods("getItem", 1) != null)
                {
                    methodType = 2;
                }
                else
                {
                    methodType = 3;
                }
            }

            String idx = "_each_i" + eachCounter;
            // Keyed containers count from 1 to getCount inclusive, except jasp.util.Dictionary,
            // which counts from 0 like all others; with three entries a Dictionary visits 0, 1, 2
            // and another keyed class 1, 2, 3.
            if (methodType == 1)
            {
                if (returnClass.equals("jasp.util.Dictionary"))
                {
                    sb.append("for(int ").append(idx).append(" = 0; ").append(
                            idx).append(" < ");
                }
                else
                {
                    sb.append("for(int ").append(idx).append(" = 1; ").append(
                            idx).append(" <= ");
                }
                sb.append(ctr).append(".getCount(); ").append(idx).append(
                        " ++) {\n");
            }
            else
            {
                sb.append("for(int ").append(idx).append(" = 0; ").append(idx)
                        .append(" < ");
                sb.append(ctr).append(".getCount(); ").append(idx).append(
                        " ++) {\n");
            }

            // Raised after the for header and before the element assignment, as in the enumeration
            // path.
            this.context.increaseIndent();
            sb.append(this.context.indent);
            TypeDescriptor cType = null;
            Method nextMethod = null;
            if (container == null)
                cType = VbTypes.ERROR_TYPE;
            else
            {
                // Keys are typed as String; otherwise the first one-parameter getItem's return
                // type is used, or ERROR_TYPE when there is none.
                switch (methodType)
                {
                case 1:
                    cType = VbTypes.STRING_TYPE;
                    break;
                default:

                    Vector getMethodList = container.findMethods("getItem", 1);
                    if (getMethodList != null)
                    {
                        nextMethod = (Method) getMethodList.elementAt(0);
                        cType = new TypeDescriptor(nextMethod.getReturnType().getName());
                    }
                    else
                    {
                        cType = VbTypes.ERROR_TYPE;
                    }
                    break;

                }
            }

            // Keyed containers assign getKey(index) and all others getItem(index), converted to
            // the loop variable's type.
            switch (methodType)
            {
            case 1:
                sb.append(this.context.getTypeName(var)).append(" = ");
                String str = ctr.toString() + ".getKey(" + idx + ")";
                sb.append(OperatorEmitter.operandText(new Token(str, cType),
                        var.type));
                sb.append(";\n");
                break;
            case 2:
                sb.append(this.context.getTypeName(var)).append(" = ");
                str = ctr.toString() + ".getItem(" + idx + ")";
                sb.append(OperatorEmitter.operandText(new Token(str, cType),
                        var.type));
                sb.append(";\n");
                break;

            default:
                sb.append(this.context.getTypeName(var)).append(" = ");
                str = ctr.toString() + ".getItem(" + idx + ")";
                sb.append(OperatorEmitter.operandText(new Token(str, cType),
                        var.type));
                sb.append(";\n");
                break;
            }

            this.context.pageGenerator.write(sb);
        }
    }

    
    /**
     * Starts a for-each loop which walks the container by index.
     * 
     * @param varName
     */
    public void writeForEachLoopStart(Setting varName)
    {
        // Stack handling, counter and block entry follow writeForEachStart: the top token is
        // removed before the container is read.
        Token t = this.context.expressionStack.popNodes(1);
        eachCounter++;
        ParseInfo ps = new ParseInfo();
        ps.startLine = this.BLOCK_FOR;
        context.stack.push(ps);
        String varid = varName.name;

        VbVariable var = this.context.symbolTable.resolve(varid);
        if (var == null)
        {
            this.context
                    .addError("variable is not defined: "
                            + varid);
            return;
        }
        StringBuffer sb = new StringBuffer();

        Token loopContainer = context.expressionStack.popNodes(1);
        // Unlike writeForEachStart there is no elements() path and no fallback class, so a
        // container without a converter leaves methodType at 0.
        BeanMemberCache container = loopContainer.getType().converter;
            Object ctr = loopContainer.getBuffer();
            if (loopContainer.getVariable() == null)
            {
                sb.append(context.indent);
                sb.append(loopContainer.getType().typeName).append(" ");
                sb.append("_each_").append(eachCounter);
                sb.append(" = ").append(ctr);
                sb.append(";\n");
                ctr = "_each_" + eachCounter;
            }
            sb.append(context.indent);
            String returnClass = loopContainer.getType().typeName;
            // With a null container, methodType 0 falls into the zero-based loop and the default
            // getItem assignment, with ERROR_TYPE as element type.
            int methodType = 0;
            if (container != null)
            {
                if (container.findMethods("getKey", 1) != null)
                {
                    methodType = 1;
                }
                else if (container.findMethods("getItem", 1) != null)
                {
                    methodType = 2;
                }
                else
                {
                    methodType = 3;
                }
            }

            // Same bounds as writeForEachStart: from 1 inclusive for keyed classes other than
            // jasp.util.Dictionary, from 0 exclusive otherwise.
            String idx = "_each_i" + eachCounter;
            if (methodType == 1)
            {
                if (returnClass.equals("jasp.util.Dictionary"))
                {
                    sb.append("for(int ").append(idx).append(" = 0; ").append(
                            idx).append(" < ");
                }
                else
                {
                    sb.append("for(int ").append(idx).append(" = 1; ").append(
                            idx).append(" <= ");
                }
                sb.append(ctr).append(".getCount(); ").append(idx).append(
                        " ++) {\n");
            }
            else
            {
                sb.append("for(int ").append(idx).append(" = 0; ").append(idx)
                        .append(" < ");
                sb.append(ctr).append(".getCount(); ").append(idx).append(
                        " ++) {\n");
            }

            context.increaseIndent();
            sb.append(context.indent);
            TypeDescriptor cType = null;
            Method nextMethod = null;
            if (container == null)
                cType = VbTypes.ERROR_TYPE;
            else
            {
                switch (methodType)
                {
                case 1:
                    cType = VbTypes.STRING_TYPE;
                    break;
                default:

                    Vector getMethodList = container.findMethods("getItem", 1);
                    if (getMethodList != null)
                    {
                        nextMethod = (Method) getMethodList.elementAt(0);
                        cType = new TypeDescriptor(nextMethod.getReturnType().getName());
                    }
                    else
                    {
                        cType = VbTypes.ERROR_TYPE;
                    }
                    break;

                }
            }

            switch (methodType)
            {
            case 1:
                sb.append(context.getTypeName(var)).append(" = ");
                String str = ctr.toString() + ".getKey(" + idx + ")";
                sb.append(OperatorEmitter.operandText(new Token(str, cType),
                        var.type));
                sb.append(";\n");
                break;
            case 2:
                sb.append(context.getTypeName(var)).append(" = ");
                str = ctr.toString() + ".getItem(" + idx + ")";
                sb.append(OperatorEmitter.operandText(new Token(str, cType),
                        var.type));
                sb.append(";\n");
                break;

            default:
                sb.append(context.getTypeName(var)).append(" = ");
                str = ctr.toString() + ".getItem(" + idx + ")";
                sb.append(OperatorEmitter.operandText(new Token(str, cType),
                        var.type));
                sb.append(";\n");
                break;
            }
            context.pageGenerator.write(sb);
    }

    /**
     * Write a common "for" block.
     * 
     * @param varName
     */
    public void writeForStart(Setting varName)
    {
        // An undefined counter records an error before any block entry is pushed.
        VbVariable var = this.context.symbolTable.resolve(varName.name);
        if (var == null)
        {
            this.context
                    .addError("variable is not defined: "
                            + varName.name);
            return;
        }

        ParseInfo ps = new ParseInfo();
        ps.startLine = this.BLOCK_FOR;
        context.stack.push(ps);

        Token stepToken = null;
        int stepVal = 0;
        // varName.enabled marks a Step clause; the step sits on top, so it is popped before the
        // bounds.
        if (varName.enabled)
        {
            stepToken = this.context.expressionStack.popNodes(1);
            if (stepToken.constant)
            {
                // A constant step is reduced to its sign: positive gives 1, zero or negative gives
                // -1, so Step -2 later selects the >= test. A non-constant step sets 100, meaning
                // the direction is tested at run time.
                double val = stepToken.getNumber();
                stepVal = (val > 0.0 ? 1 : -1);
            }
            else
            {
                // unknown step
                stepVal = 100;
            }
        }
        // Start is the head node and end follows through getLeft.
        Token start = this.context.expressionStack.popNodes(2);
        Token end = start.getLeft();
        TypeDescriptor type1 = start.getType();
        TypeDescriptor type2 = end.getType();
        int tt1 = type1.typeCode;
        int tt2 = type2.typeCode;
        // Without a Step clause the step's code is taken as 5 for the type computation.
        int tt3 = 5;
        if (varName.enabled)
        {
            tt3 = stepToken.getTypeCode();
        }

        if (tt1 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(start);
            tt1 = start.getType().typeCode;
        }
        if (tt2 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(start.getLeft());
            tt2 = start.getLeft().getType().typeCode;
        }

        if (stepToken != null && tt3 == TYPE_OBJECT)
        {
            ScriptCallTranslator.normalizeOperand(stepToken);
            tt3 = stepToken.getType().typeCode;
        }

        // As in inferForStepCounterType, minType ends up equal to the step's code tt3 after the
        // reassignment below.
        int minType = (tt1 > tt2) ? tt2 : tt1;
        int resType = tt1;
        if (resType <= tt2)
        {
            resType = tt2;
        }
        if (resType <= tt3)
        {
            resType = tt3;
        }
        minType = resType;
        if (minType > tt3)
            minType = tt3;

        // The common loop code: 14 or 0 take the step's code when below 11 and 8 otherwise; up to
        // 6 become 5; 11 and above become 8 unless the step's code is 9 or 10; 7 to 10 are kept.
        // Bounds of codes 14 and 5 without Step give max 14 and step code 5, hence 5.
        if (resType == 14 || resType == 0)
        {
            if (minType < 11)
                resType = minType;
            else
                resType = 8;
        }
        else if (resType <= 6)
        {
            resType = 5;
        }
        else if (resType >= 11)
        {
            if (minType < 8)
                resType = 8;
            else if (minType < 11 && minType > 8)
                resType = minType;
            else
                resType = 8;
        }
        // All loop tokens are retyped to that code, so every operandText call below converts from
        // it.
        start.setTypeCode(resType);
        end.setTypeCode(resType);
        if (stepToken != null)
            stepToken.setTypeCode(resType);

        StringBuffer sb = new StringBuffer();
        String name_ = this.context.getTypeName(var);

        // Counters of type code 5 or 8 get a one-line for(v = start; test; v += step) header.
        // Other counters get a three-line header whose comparisons run at code 8 and whose
        // increment is summed as a double and converted back to the counter's type.
        if (var.type.typeCode != 5 && var.type.typeCode != 8)
        {
            sb.append(this.context.indent).append("for(").append(name_).append(
                    " = ");
            sb.append(OperatorEmitter.operandText(start, var.type));
            sb.append(";\n");
            sb.append(this.context.indent).append("    ");
            // (step > 0 && var <= end) || (step < 0 && var >= end)
            if (stepVal != 100)
            {
                // A positive or absent step tests <= end and a negative one >= end.
                if (stepVal >= 0)
                {
                    sb.append(OperatorEmitter.operandText(new Token(name_,
                            var.type), 8)).append(" <= ").append(OperatorEmitter.operandText(end, 8)).append(";\n");
                }
                else
                {
                    sb.append(OperatorEmitter.operandText(new Token(name_,
                            var.type), 8)).append(" >= ").append(OperatorEmitter.operandText(end, 8)).append(";\n");
                }
            }
            else
            {
                // An unknown direction emits both tests joined by ||, each guarded by the sign of
                // the step expression at run time.
                sb.append("(");
                sb.append(OperatorEmitter.operandText(stepToken, 8)).append(
                        "> 0 && ");
                sb.append(OperatorEmitter.operandText(new Token(name_,
                        var.type), 8)).append(" <= ").append(OperatorEmitter.operandText(end, 8)).append(")");
                sb.append(" || \n");

                sb.append(this.context.indent).append("    ");
                sb.append("(");
                sb.append(OperatorEmitter.operandText(stepToken, 8)).append(
                        " < 0 && ");
                sb.append(OperatorEmitter.operandText(new Token(name_,
                        var.type), 8)).append(" >= ").append(OperatorEmitter.operandText(end, 8)).append(")");
                sb.append(";\n");
            }
            sb.append(this.context.indent).append("    ");
            sb.append(name_).append(" = ");
            StringBuffer exp = new StringBuffer();
            exp.append(OperatorEmitter.operandText(
                    new Token(name_, var.type),
                    8));
            exp.append(" + ");
            // Without Step the increment is the literal 1.
            if (stepToken == null)
                exp.append("1");
            else
                exp.append(OperatorEmitter.operandText(stepToken,
                        8));
            sb.append(OperatorEmitter.operandText(new Token(exp,
                    VbTypes.DOUBLE_TYPE), var.type));
            sb.append(") {\n");
        }
        else
        {
            // DOUBLE_TYPE is the conversion target for the end bound and the first step sign test
            // in the compact header.
            TypeDescriptor convType = VbTypes.DOUBLE_TYPE;
            sb.append(this.context.indent).append("for(").append(name_).append(
                    " = ");
            sb.append(OperatorEmitter.operandText(start, var.type));
            sb.append("; ");
            // (step > 0 && var <= end) || (step < 0 && var >= end)
            if (stepVal != 100)
            {
                if (stepVal >= 0)
                {
                    sb.append(name_).append(" <= ").append(OperatorEmitter.operandText(
                            end, convType)).append("; ");
                }
                else
                {
                    sb.append(name_).append(" >= ").append(OperatorEmitter.operandText(
                            end, convType)).append("; ");
                }
            }
            else
            {
                sb.append("(");
                sb.append(OperatorEmitter.operandText(stepToken, convType))
                        .append("> 0 && ");
                sb.append(name_).append(" <= ").append(OperatorEmitter.operandText(
                        end, convType.typeCode)).append(")");
                sb.append(" || ");
                sb.append("(");
                sb.append(OperatorEmitter.operandText(stepToken, var.type))
                        .append(" < 0 && ");
                sb.append(name_).append(" >= ").append(OperatorEmitter.operandText(
                        end, convType.typeCode)).append(")");
                sb.append(";");
            }
            sb.append(name_).append(" += ");
            // The compact header adds 1 when there is no Step, else the step converted to the
            // counter's type.
            if (stepToken == null)
                sb.append("1){\n");
            else
                sb.append(OperatorEmitter.operandText(stepToken, var.type))
                        .append("){\n");

        }
        // The header is written with the outer indent before the indent is raised, so the body is
        // one level deeper.
        this.context.pageGenerator.write(sb);
        context.increaseIndent();
    }

    /**
     * Leaves a "for" block.
     */
    public void writeExitFor()
    {
        // The if(true) guard stops the Java compiler from rejecting any statement that follows the
        // break as unreachable.
        this.context.pageGenerator.write(this.context.indent + "if(true) break;\n");
    }

    /**
     * finishes a "for" block.
     */
    public void writeForEnd()
    {
        // The top entry is popped before the check, so a non-for entry is discarded without
        // writing a brace or changing the indent.
        ParseInfo pi = (ParseInfo) context.stack.pop();
        if (pi.startLine != BLOCK_FOR)
            return;
        context.decreaseIndent();
        context.pageGenerator.write(context.indent + "}\n");
    }

    /**
     * Translates the while statement. The code is equal to that of an if
     * statement, but the statement block begins a different level.
     */
    public void writeWhileStart() 
    {
        ParseInfo sk = new ParseInfo();
        sk.startLine = BLOCK_WHILE;
        context.stack.push(sk);
        StringBuffer sb = new StringBuffer();
        sb.append(context.indent).append("while (");

        // Condition forms match writeIfStart, but an object-typed condition is not normalised here
        // and so falls into the vb.CBool form.
        Token t = context.expressionStack.popNodes(1);
        switch (t.getTypeCode())
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append(t.getBuffer()).append(" != 0) {\n");
            break;
        case 3:
            sb.append(t.getBuffer()).append(") {\n");
            break;
        case 13:
            sb.append("false) {\n");
            break;
        default:
            sb.append("vb.CBool(").append(t.getBuffer()).append(")) {\n");

        }
        
        // Raising the indent before the write does not affect the header, which already copied the
        // old indent into sb.
        context.increaseIndent();
        context.pageGenerator.write(sb);
    }

    /**
     * finishes a while-loop.
     */
    public void writeWhileEnd()
    {
        // Only a BLOCK_WHILE entry closes the loop; any other popped entry is discarded without
        // output.
        ParseInfo pi = (ParseInfo) context.stack.pop();
        if (pi.startLine != BLOCK_WHILE)
            return;
        context.decreaseIndent();
        context.pageGenerator.write(context.indent + "}\n");
    }

    /**
     * Starts a "do" block.
     */
    public void writeDoStart()
    {
        ParseInfo pi = new ParseInfo();
        // The entry carries BLOCK_DO_WHILE, so writeDoWhileEnd, writeDoUntilEnd or writeLoopEnd
        // can close this do block.
        pi.startLine = BLOCK_DO_WHILE;
        context.stack.push(pi);
        StringBuffer sb = new StringBuffer();
        sb.append(context.indent).append("do {\n");
        context.increaseIndent();
        context.pageGenerator.write(sb);
    }

    /**
     * Starts a "Do While" loop.
     */
    public void writeDoWhileStart()
    {
        ParseInfo pi = new ParseInfo();
        // A pre-tested Do While becomes a Java while with the same condition forms as
        // writeWhileStart; writeLoopEnd closes its entry.
        pi.startLine = this.BLOCK_DO_LOOP;
        context.stack.push(pi);
        StringBuffer sb = new StringBuffer();
        sb.append(this.context.indent).append("while (");

        Token t = this.context.expressionStack.popNodes(1);
        switch (t.getTypeCode())
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append(t.getBuffer()).append(" != 0) {\n");
            break;
        case 3:
            sb.append(t.getBuffer()).append(") {\n");
            break;
        case 13:
            sb.append("false) {\n");
            break;
        default:
            sb.append("vb.CBool(").append(t.getBuffer()).append(")) {\n");

        }
        this.context.increaseIndent();
        this.context.pageGenerator.write(sb);
    }

    /**
     * Starts a "Do Until" loop.
     */
    public void writeDoUntilStart()
    {
        ParseInfo pi = new ParseInfo();
        pi.startLine = this.BLOCK_DO_LOOP;
        context.stack.push(pi);
        StringBuffer sb = new StringBuffer();
        sb.append(this.context.indent).append("while(");

        Token t = this.context.expressionStack.popNodes(1);

        // Each form negates writeWhileStart's: codes 1, 4, 7 and 8 compare == 0, code 3 is wrapped
        // in !( ), code 13 gives true, and others become !(vb.CBool(...)).
        switch (t.getTypeCode())
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append(t.getBuffer()).append(" == 0) {\n");
            break;
        case 3:
            sb.append("!(").append(t.getBuffer()).append(")) {\n");
            break;
        case 13:
            sb.append("true) { \n");
            break;
        default:
            sb.append("!(vb.CBool(").append(t.getBuffer()).append("))) {\r\n");

        }
        this.context.increaseIndent();
        this.context.pageGenerator.write(sb);
    }

    /**
     * terminates a while or a do_loop
     */
    public void writeLoopEnd()
    {
        ParseInfo pi = (ParseInfo) context.stack.pop();
        // Entries of value 30 or 31 are closed; anything else is popped and discarded.
        if (pi.startLine != BLOCK_WHILE && pi.startLine != BLOCK_DO_LOOP && pi.startLine != BLOCK_DO_LOOP_ALT)
            return;
        this.context.decreaseIndent();
        String str = context.indent + "}";
        // An entry of value 30 gets " while (true);" after the brace, which ends a do { from
        // writeDoStart with an unconditional loop test.
        if (pi.startLine == BLOCK_DO_WHILE)
            str += " while (true);";
        str += "\n";
        context.pageGenerator.write(str);
    }

    /**
     * Closes a "do" block with a "while" condition.
     */
    public void writeDoWhileEnd() 
    {

        ParseInfo pi = (ParseInfo) context.stack.pop();
        // The condition is popped only after the entry matches, so on a mismatch it stays on the
        // expression stack.
        if (pi.startLine != BLOCK_DO_WHILE)
            return;
        this.context.decreaseIndent();
        StringBuffer sb = new StringBuffer();
        // The indent is lowered first so "} while(" lines up with the do; condition forms are
        // those of writeWhileStart.
        sb.append(this.context.indent).append("} while(");

        Token t = this.context.expressionStack.popNodes(1);
        switch (t.getTypeCode())
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append(t.getBuffer()).append(" != 0);\r\n");
            break;
        case 3:
            sb.append(t.getBuffer()).append(");\r\n");
            break;
        case 13:
            sb.append("false);\r\n");
            break;
        default:
            sb.append("vb.CBool(").append(t.getBuffer()).append("));\r\n");
        }
        this.context.pageGenerator.write(sb);
    }

    public void writeExitDo() 
    {
        // Uses the same if(true) guard as writeExitFor so code after the break still compiles.
        this.context.pageGenerator.write(this.context.indent + "if(true) break;\n");
    }

    /**
     * finished a do_loop. We check here first, if there is a valid open
     * loop block. If there is no loop block, then this method returns.
     */
    public void writeDoUntilEnd()
    {

        ParseInfo pi = (ParseInfo) context.stack.pop();
        // BLOCK_WHILE equals BLOCK_DO_WHILE, so an entry from writeDoStart passes this check.
        if (pi.startLine != BLOCK_WHILE)
            return;
        this.context.decreaseIndent();
        StringBuffer sb = new StringBuffer();
        sb.append(this.context.indent).append("} while(");

        Token t = this.context.expressionStack.popNodes(1);
        // Until is written as the negated condition, with the same forms as writeDoUntilStart.
        switch (t.getTypeCode())
        {
        case 1:
        case 4:
        case 7:
        case 8:
            sb.append(t.getBuffer()).append(" == 0); \r\n");
            break;
        case 3:
            sb.append("!(").append(t.getBuffer()).append("));\n");
            break;
        case 13:
            sb.append("true);\r\n");
            break;
        default:
            sb.append("!(vb.CBool(").append(t.getBuffer()).append(")));\r\n");

        }
        this.context.pageGenerator.write(sb);
    }

    /**
     * Builds a comparison operation for two tokens, which allows to evaluate
     * the tokens by different types.
     *  
     */
    private Object buildComparison(Token first, Token second)
    {
        StringBuffer sb = new StringBuffer();
       
        
        // Both operands are converted to the larger of the two codes, with code 12 mapped to 11
        // and code 10 to 8.
        int tt1 = first.getTypeCode();
        int tt2 = second.getTypeCode();
        int type1 = tt1;
        if (tt1 <= tt2)
            type1 = tt2;
        
        if(type1 == TYPE_OBJECT)
            type1 = 11;
        
        if (type1 == 10)
            type1 = 8;
        
       
        tt1 = type1;
        
        sb.append(OperatorEmitter.operandText(first,type1));
        // Codes 11, 0 and 14 compare with equals(), every other code with ==. Operands of codes 5
        // and 8 thus become a == b at code 8, and an object-typed pair becomes a.equals(b) at code
        // 11.
        switch (tt1)
        {
        case 11:
        case 0:
        case 14:
            sb.append(".equals(");
            break;
        default:
            sb.append(" == ");
        }

        sb.append(OperatorEmitter.operandText(second,type1));
        switch (tt1)
        {
        case 11:
        case 0:
        case 14:
            sb.append(")");
            break;
        }

        // Returns the StringBuffer typed as Object; writeCaseBranch appends it directly.
        return sb;
    }

    public void beginSelectCase() 
    {
        // The selector is popped before the entry is pushed; nothing is written when it is a
        // variable, since writeCaseBranch compares against its text directly.
        Token cmp = this.context.expressionStack.popNodes(1);

        ParseInfo pi = new ParseInfo();
        pi.startLine = BLOCK_SELECT;
        context.stack.push(pi);

        // owner keeps the selector so writeCaseBranch can build comparisons against it later.
        pi.owner = cmp;

        // kind carries the counter that names the temporary; this call opens no Java block, and
        // the first Case branch writes the opening if.
        caseCounter++;

        pi.kind = caseCounter;
        // A non-variable selector is stored once in _tmp_caseN, so it is evaluated a single time
        // however many Case branches compare with it.
        if (cmp.getVariable() == null)
        {
            StringBuffer sb = new StringBuffer();
            String varName = "_tmp_case" + pi.kind;
            sb.append(context.indent);
            TypeDescriptor constType = cmp.getType();
            // An object-typed selector is stored as a String, and owner is replaced by a String
            // token so the branches compare as String too.
            if(constType.typeCode == TYPE_OBJECT){
                constType = VbTypes.STRING_TYPE.copy();
                pi.owner = new Token(OperatorEmitter.operandText(cmp, constType),VbTypes.STRING_TYPE);
            }
            sb.append(constType.typeName);
            sb.append(" ").append(varName).append(" = ");

            sb.append(OperatorEmitter.operandText(cmp, constType)).append(";\n");
            context.pageGenerator.write(sb);
        }
    }

    public void writeCaseBranch()
    {
        // The entry is pushed only after the branch is written; it tells the next Case, Case Else
        // or End Select that a branch is open.
        ParseInfo pi = new ParseInfo();
        pi.startLine = BLOCK_CASE;

        ParseInfo last = (ParseInfo) context.stack.peek();
        boolean closedCase = false;
        // An open previous branch is popped, so the new one is written as an else-if of the same
        // chain.
        if (last.startLine == BLOCK_CASE)
        {
            context.stack.pop();
            closedCase = true;
            last = (ParseInfo) context.stack.peek();
        }
        // Without an enclosing Select the call returns before popping its values, leaving them on
        // the expression stack.
        if (last.startLine != BLOCK_SELECT)
        {
            return;
        }
        Token select = last.owner;
        StringBuffer cmp = new StringBuffer();
        // Comparisons use the selector variable's own text, or the _tmp_caseN temporary when the
        // selector is an expression.
        String name = select.getBuffer().toString();
        if (select.getVariable() == null)
        {
            name = "_tmp_case" + last.kind;
        }

        Token cmpTok = new Token(name, select.getType());

        // popArgCount gives how many values the Case lists, and popNodes returns them as one
        // chain.
        int nCnt = this.context.expressionStack.popArgCount();
        Token params = this.context.expressionStack.popNodes(nCnt);

        // The do-while runs at least once and joins the comparisons with ||; for selector x and
        // values 1 and 2 of the same numeric code this yields x == 1 || x == 2.
        do
        {
            cmp.append(buildComparison(cmpTok, params));

            if (nCnt > 1)
                cmp.append(" || ");
            nCnt--;
            params = params.getLeft();
        }
        while (nCnt > 0);

        StringBuffer sb = new StringBuffer();
        // A follow-up branch outdents once to close the previous body with "} else if(", and every
        // branch raises the indent for its own body.
        if (closedCase)
        {
            this.context.decreaseIndent();
            sb.append(this.context.indent).append("} else if(").append(cmp)
                    .append(") {\n");
        }
        else
        {
            sb.append(this.context.indent).append("if (").append(cmp).append(
                    ") {\n");
        }
        this.context.increaseIndent();

        this.context.pageGenerator.write(sb);

        this.context.stack.push(pi);
    }

    /**
     * Starts a default block in a switch. The previous scope must be closed.
     */
    public void writeCaseElse()
    {
        // An open branch is popped first; the else is written only under a Select.
        ParseInfo last = (ParseInfo) context.stack.peek();
        if(last.startLine== BLOCK_CASE){
            context.stack.pop();
            last = (ParseInfo)context.stack.peek();
        }
        
        if (last.startLine != BLOCK_SELECT)
            return;
        
        StringBuffer sb = new StringBuffer();
        // Outdent, write "}else {", and raise again so the body stays one level in; no entry is
        // pushed, and writeSelectEnd closes this body.
        context.decreaseIndent();
        sb.append(context.indent).append("}else {\n");
        context.increaseIndent();
        context.pageGenerator.write(sb);
    }

    public void writeSelectEnd() 
    {
        // Pops an open branch and then the Select entry; with no Select the error is recorded, but
        // the brace is still written and the indent lowered.
        ParseInfo last = (ParseInfo) context.stack.pop();
        if(last.startLine== BLOCK_CASE){
            last = (ParseInfo) context.stack.pop();
        }
        if (last.startLine != BLOCK_SELECT){
            context.addError("Expected statement");
        }
        this.context.decreaseIndent();
        this.context.pageGenerator.write(this.context.indent + "}\n");
    }

    /**
     * tries to emit the call to function or sub given by name
     * 
     * @param name the name of the function or sub
     * @param withCallKeyword true when the statement starts with Call
     */
    public void writeCallStatement(Setting name, boolean withCallKeyword) 
    {
        try
        {

            // Unknown names are tried as built-ins, whose resulting expression is popped from the
            // expression stack and written as a statement.
            VbVariable var = this.context.symbolTable.resolve(name.name);
            if (var == null)
            {
                int fIdx = VbFunctionCall.indexOfFunction(name.name);
                if (fIdx != -1)
                {
                    converterContext.vbFunctionCall.emitCall(fIdx,true);
                    Token f = context.expressionStack.popNodes(1);
                    context.pageGenerator.write(context.indent
                            + f.getBuffer().toString() + ";\n");
                    return;
                }
                context.addError(
                                "Type mismatch: '" + name.name + "'");
                return;
            }

            Stack stack = context.expressionStack.getValueStack();

            // One argument is taken per declared parameter, in order, from the first group on the
            // value stack.
            int nCnt = var.children.size();
            VbVariable parm = null;
            Token params = (Token) stack.pop();
            StringBuffer sb = new StringBuffer();
            
            sb.append("(");
            for (int i = 0; i < nCnt; i++)
            {
                parm = (VbVariable) var.children.elementAt(i);
                // The untyped parameter receives the VbTypes.VARIANT_TYPE object itself, not a
                // copy as in callFunction.
                if (parm.type == null)
                    parm.type = VbTypes.VARIANT_TYPE;
                // With exactly one parameter and no Call keyword, a definite parameter that gets a
                // null-type value receives it wrapped in new variant(...).
                if(nCnt==1 && !withCallKeyword) {
                    if(parm.isDefinite() && params.getType().isNullType()) {
                        sb.append("new variant(" + params.getBuffer() + ")");
                    }
                    else {
                        sb.append(OperatorEmitter.operandText(params, parm.type));
                    }
                }else {
                    sb.append(OperatorEmitter.operandText(params, parm.type)); 
                }
                params = params.getLeft();
                if (i != nCnt - 1)
                    sb.append(", ");
            }
            sb.append(")");

            // Written as the generated name followed by the converted argument list.
            context.pageGenerator.write(context.indent
                    + context.getTypeName(var) + sb + ";\n");
        } catch(Exception e){
            // Failures are printed and the call is dropped.
            e.printStackTrace();
        }
    }

    /**
     * writes the sub call without any arguments
     *  
     */
    public void writeSubCall(Setting name)
    {
        // Handles a bare name with no argument list; built-ins are emitted and written as
        // statements, and any other unknown name records an error.
        VbVariable var = this.context.symbolTable.resolve(name.name);
        if (var == null)
        {
            int fIdx = VbFunctionCall.indexOfFunction(name.name);
            if (fIdx != -1)
            {
                converterContext.vbFunctionCall.emitCall(fIdx, true);
                Token f = this.context.expressionStack.popNodes(1);
                this.context.pageGenerator.write(this.context.indent
                        + f.getBuffer().toString() + ";\n");
                return;
            }
            this.context
                    .addError(
                            "Type mismatch: '" + name.name + "'");
            
            return;
        }

        // A known name is written with an empty argument list, whatever parameters it declares.
        this.context.pageGenerator.write(this.context.indent
                + this.context.getTypeName(var) + "();\n");
    }

    /**
     * writes the call to a VisualBasic sub. The tokenizer has argument list
     * 
     * @param name the name of the sub.
     */
    public void writeCallWithArgs(Setting name)
    {
        try{
            VbVariable var = this.context.symbolTable.resolve(name.name);
            // The argument count and arguments are popped before the name is checked, so the
            // expression stack is cleaned even when the name is unknown.
            int nCnt = this.context.expressionStack.popArgCount();
            Token params = this.context.expressionStack.popNodes(nCnt);
            if (var == null)
            {
                this.context
                        .addError(
                                "Type mismatch: '" + name.name + "'");
                return;
            }
    
            // The loop follows the declared parameters: surplus arguments are ignored, and when
            // arguments run out a message is written through context.write and the loop ends.
            nCnt = var.children.size();
            VbVariable parm = null;
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            for (int i = 0; i < nCnt; i++)
            {
                parm = (VbVariable) var.children.elementAt(i);
                if (parm.type == null)
                    parm.type = VbTypes.VARIANT_TYPE;
                if (params == null)
                {
                    this.context.write("Wrong number of arguments: "
                            + var.name);
                    break;
                }
    
                sb.append(OperatorEmitter.operandText(params, parm.type));
    
                params = params.getLeft();
                if (i != nCnt - 1)
                    sb.append(", ");
            }
            sb.append(")");
    
            this.context.pageGenerator.write(this.context.indent
                    + this.context.getTypeName(var) + sb
                    + ";\n");
    
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * writes the current HTML entry of the page (in JSP output, an include entry as its directive)
     *  
     */
    public void writeHtmlEntry()
    {
        // In servletMode the static text becomes response write calls at the current indent;
        // otherwise it is emitted as an include.
        if (ObjectRegistry.servletMode)
            context.pageGenerator.emitResponseWrites(context.indent);
        else
            context.pageGenerator.emitInclude(context.indent);
    }

    /**
     * If a VisualBasic #on error resume next is parsed, invoke this method to
     * ensure, that a 'Err' variable is defined in the local variable table.
     *  
     */
    public void writeErrCheck()
    {
        // Nothing is declared in servletMode or when the symbol table has no current scope;
        // otherwise Err is declared when its resolved entry has depth 0.
        if (ObjectRegistry.servletMode)
            return;
        if (this.context.symbolTable.getScope() == null)
            return;
        VbVariable e = context.symbolTable.resolve("Err");
        if (e.depth == 0)
            context.pageGenerator.writeDeclaration(e);
    }

    /**
     * Ensures, that a 'Response' variable is defined in the local variable
     * table.
     *  
     */
    public void writeResponseCheck()
    {
        // Same conditions as writeErrCheck, applied to Response.
        if (ObjectRegistry.servletMode)
            return;
        if (this.context.symbolTable.getScope() == null)
            return;
        VbVariable e = this.context.symbolTable.resolve("Response");
        if (e.depth == 0)
            context.pageGenerator.writeDeclaration(e);
    }

    /**
     * writes the vbs output. If the script is compiled or the output is
     * written in a function, then Response.Write() is called.
     * Otherwise we generate JSP code.
     *  
     */
    public void writeOutput()
    {

        StringBuffer sb = new StringBuffer();
        // The output expression is popped first, whatever path follows.
        Token output = context.expressionStack.popNodes(1);

        // servletMode writes Response.Write with the raw buffer and no normalisation.
        if (ObjectRegistry.servletMode)
        { // compiled in the script
            sb.append(context.indent).append("Response.Write(");

            sb.append(output.getBuffer()).append(");\n");

            this.context.pageGenerator.write(sb);
            return;
        }

        // With no current scope, or one that is neither a function nor a sub, the value becomes a
        // JSP expression appended as page content; inside a function or sub a Response.Write
        // statement is written at the current indent. Object-typed values are normalised in both
        // cases.
        VbVariable currentVar = context.symbolTable.getScope();
        // is it in a function?
        if (currentVar == null
                || (currentVar.kind != KIND_FUNCTION && currentVar.kind != SymbolTable.kindSub))
        {

            sb.append("<%= ");
            // try to resolve the type now
            if (output.getTypeCode() != TYPE_OBJECT)
                sb.append(output.getBuffer());
            else{
                this.converterContext.scriptCallTranslator.normalizeOperand(output);
                sb.append(output.getBuffer());
            }
            sb.append(" %>");
            this.context.pageGenerator.appendContent(sb.toString());
        }
        else
        {
            sb.append(context.indent).append("Response.Write(");
            if (output.getTypeCode() != TYPE_OBJECT)
                sb.append(output.getBuffer());
            else {
                this.converterContext.scriptCallTranslator.normalizeOperand(output);
                sb.append(output.getBuffer());
            }
            sb.append(");\n");
            this.context.pageGenerator.write(sb);
            return;
        }
    }

    /**
     * creates the code for a server-side comment
     * 
     * @param comment
     */
    public void writeComment(String comment)
    {
        // Backslashes become slashes because the Java compiler reads a backslash followed by u as
        // a Unicode escape even inside a // comment, which could break the generated source.
        String s = comment.replace('\\', '/');
        s = "//" + s + "\n";
        this.context.pageGenerator.appendText(s, context.indent);
    }

    /**
     * translates the occurence of a statement looking like <code> Set var = New type </code>
     * 
     * @param objName the variable which gets the new object
     * @param objType the source code type of the statement
     */
    public void writeNewObject(String objName, String objType)
    {
        // An undeclared target records an error; a target not yet generated is declared through
        // its lowerName first.
        VbVariable v = context.symbolTable.resolve(objName);
        if(v==null){
            context.addError(objName + " is not defined");
            return;
        }
        if(!v.generated){
            converterContext.scriptStatementHandler.ensureDeclared(v.lowerName);
        }
            
        // A class found in the symbol table is instantiated through context.newExpression.
        VbVariable cls = context.symbolTable.resolve(objType);
        StringBuffer sb = new StringBuffer();
        // A null-type target wraps the new object in setObject(...); other targets take a direct
        // assignment.
        if (v.type.isNullType())
        {
            sb.append(this.context.indent).append(this.context.getTypeName(v)).append(
                    ".setObject(");
        }
        else
        {
            sb.append(this.context.indent).append(this.context.getTypeName(v)).append(
                    " = ");
        }

        // Unknown classes: RegExp in any letter case maps to jasp.regexp.RegExp, other names are
        // written verbatim, so Set r = New RegExp on a null-type r writes name.setObject(new
        // jasp.regexp.RegExp());.
        if (cls == null)
        {
            
            if (objType.equalsIgnoreCase("RegExp"))
                sb.append("new jasp.regexp.RegExp");
            else
                sb.append("new ").append(objType);
        }
        else
        {
            sb.append(context.newExpression(cls));
        }

        sb.append("()");
        if (v.type.isNullType())
        {
            sb.append(")");
        }
        sb.append(";\n");
        this.context.pageGenerator.write(sb);
    }

    /**
     * A variable is assigned. The type of the assigned value is merged into
     * the type of the variable.
     * 
     * @param name
     * @param isLet true for an assignment without Set
     */
    public void inferAssignment(Setting name, boolean isLet)
    {
        // A name assigned before any declaration is declared here with kind 0.
        VbVariable var = this.context.symbolTable.resolve(name.name);
      
        if (var == null)
        {
            var = this.context.symbolTable.declare(name.name);
            var.kind = 0;
        }
        
        // Same nextAccessor walk as in writeAssignment, so the type is merged into the function
        // entry.
        if (var.index != 0)
            while (var.kind != KIND_FUNCTION)
                var = var.nextAccessor;
        
        // The declaration is written before the value is popped.
        context.pageGenerator.writeDeclaration(var);
        
        Token value = context.expressionStack.popNodes(1);
        // A Set of a New expression records the target name and the new object's type name with
        // scriptStatementHandler.
        if(value.isNewObject() && !isLet)
        converterContext.scriptStatementHandler.assignNewObject(name.name,value.getType().typeName);
        if (isLet)
            ScriptCallTranslator.normalizeOperand(value);
       

        // Non-strict variables merge the value's type; a function additionally registers itself as
        // a dependent of the variable the value came from.
        if (!var.strict)
        {

            if (var.kind == KIND_FUNCTION)
            {
                var.mergeType(value.getType());
                VbVariable top = value.getVariable();
                if(top != null){
                    top.addDependent(var);
                }
            }
            else if(!isLet){
                var.mergeType(value.getType());
            }else{
                var.mergeType(value.getType());
            }
        }
        else
        {

            // Strict variables merge ERROR_TYPE once fixed, the value's type for Let, or
            // resolveDefaultType(value) for Set, and then propagate the result.
            if (var.isFixed())
            { // This variable is already in use
                var.mergeType(VbTypes.ERROR_TYPE);
            }
            else if (isLet)
            {
                var.mergeType(value.getType());
            }
            else
            {
                var.mergeType(ScriptCallTranslator.resolveDefaultType(value));
            }
            var.propagate();
        }
    }

    public void writeResumeNext()
    {
        // The call is made on the Err variable that writeErrCheck may declare.
        this.context.pageGenerator.write(this.context.indent + "Err.ResumeNext();\r\n");
    }

    public void writeOnErrorGoto0()
    {
        // Like writeResumeNext, a single call on Err at the current indent.
        this.context.pageGenerator.write(this.context.indent + "Err.Goto0();\r\n");
    }

    /**
     * infers the new type of a variable from the element type of the value
     * on the token stack.
     * 
     * @param variableName
     */
    public void inferVariableType(String variableName)
    {
        // The container's type decides the variable's type: array-backed or null-type containers
        // give variant, otherwise the one-parameter getKey and then getItem return types are tried
        // in the order writeForEachStart uses, and ERROR_TYPE is merged when neither exists.
        Token t = this.context.expressionStack.popNodes(1);
        TypeDescriptor type1 = t.getType();

        VbVariable v = this.context.symbolTable.resolve(variableName);
        // Undeclared names are declared, and the declaration is written before any type is merged.
        if(v == null)
            v = this.context.symbolTable.declare(variableName);
        
        this.context.pageGenerator.writeDeclaration(v);
        
        BeanMemberCache converter = type1.converter;
        VbVariable t2 = t.getVariable();
        if((t2 != null && t2.isArray()) || type1.isNullType()){
            v.mergeType(VbTypes.VARIANT_TYPE.copy());
            return;
        }
        String methodName = "getKey";
        if (converter != null)
        {
            Vector methods = converter.findMethods(methodName, 1);
            if (methods != null)
            {
                Method m = (Method) methods.elementAt(0);
                v.mergeType(new TypeDescriptor(m.getReturnType().getName()));
                return;
            }
            methods = converter.findMethods("getItem",1);
            if(methods != null){
                Method m = (Method) methods.elementAt(0);
                v.mergeType(new TypeDescriptor(m.getReturnType().getName()));
                return;
            }
        }

        v.mergeType(VbTypes.ERROR_TYPE.copy());
    }

    // pushes index + 1 default arguments below the top token
    public void writeMissingArgs(int index)
    {
        // With index 1, two default variant tokens of kind kindVariant go beneath the top token,
        // which is pushed back unchanged.
        int cnt = index + 1;
        Token t = this.context.expressionStack.popNodes(1);
        for (int j = 0; j < cnt; j++)
        {
            this.context.expressionStack.push("new variant().defParm()", new TypeDescriptor(
                    TypeDescriptor.kindVariant));
        }
        this.context.expressionStack.pushNode(t);
    }

    // pushes index default arguments below the top token
    public void writeOptionalArgs(int index)
    {
        // An index of 0 leaves the stack untouched; otherwise exactly index defaults are inserted,
        // one fewer than writeMissingArgs inserts for the same index.
        if (index == 0)
            return;
        Token t = this.context.expressionStack.popNodes(1);
        for (int j = 0; j < index; j++)
        {
            this.context.expressionStack.push("new variant().defParm()", new TypeDescriptor(
                    TypeDescriptor.kindVariant));
        }
        this.context.expressionStack.pushNode(t);
    }

    public void writeSessionOption(String set)
    {
        // The value is popped for any option name, but only lcid, compared case-insensitively,
        // writes Session.setLCID with the value converted to code 5.
        Token t = this.context.expressionStack.popNodes(1);
        if (set.equalsIgnoreCase("lcid"))
        {
            StringBuffer sb = new StringBuffer();
            sb.append(this.context.indent).append("Session.setLCID(");
            sb.append(OperatorEmitter.operandText(t, 5));
            sb.append(");\n");
            this.context.pageGenerator.write(sb);
        }
    }

    public void writeReturn()
    {
        VbVariable current = this.context.symbolTable.getScope();
        StringBuffer sb = new StringBuffer();

        sb.append(this.context.indent);
        // if(true) keeps statements after the return compilable; a sub returns nothing and a
        // function returns current.name, its own name.
        sb.append("if(true) ");
        if (current.kind == SymbolTable.kindSub)
        {
            sb.append("return;\n");
        }
        else if (current.kind == KIND_FUNCTION)
        {
            sb.append("return ").append(current.name);
            sb.append(";\n");
        }
        this.context.pageGenerator.write(sb);
    }

    /**
     * translates the erase statement for arrays and variants.
     */
    public void writeErase(String notation)
    {
        // Unknown names record a type mismatch for erase.
        VbVariable var = this.context.symbolTable.resolve(notation);
        if (var == null)
        {
            this.context.addError(
                            "Type mismatch: 'erase'");
            return;
        }
        if(!var.generated)
            converterContext.scriptStatementHandler.ensureDeclared(notation);
        
        StringBuffer sb = new StringBuffer();
        
        // Untyped variables become variant copies, and only arrays and null-type variables accept
        // erase; anything else records a type mismatch and writes nothing.
        if(var.type == null)
            var.type = VbTypes.VARIANT_TYPE.copy();
        
        if(var.isArray() || var.type.isNullType()){
        }else{
            this.context.addError(
            "Type mismatch: 'erase'");
            return;
        }
        sb.append(this.context.indent).append(this.context.getTypeName(var));
        sb.append(".erase();\n");
        this.context.pageGenerator.write(sb);
    }

    public void inferFunctionCall(String name, boolean optimise)
    {
        // Unlike callFunction, an unknown non-built-in name returns with no error and nothing
        // pushed.
        VbVariable var = this.context.symbolTable.resolve(name);
        if (var == null)
        {
            int fIdx = VbFunctionCall.indexOfFunction(name);
            if (fIdx != -1)
            {
                converterContext.vbFunctionCall.emitCall(fIdx, true);
            }
            return;
        }
       // The declaration is written, and an untyped variable merges a variant before its access is
       // analysed.
       context.pageGenerator.writeDeclaration(var);

        if (var.type == null)
            var.mergeType(VbTypes.VARIANT_TYPE.copy());

        Stack stack = this.context.expressionStack.getValueStack();

        Token t = null;
        int cDims = 0;
        StringBuffer sb = new StringBuffer();
        Method m = null;

        sb.append(this.context.getTypeName(var));
        TypeDescriptor td = null;

        if (var.isArray() && var.type != null
                && var.type.typeCode == 4096)
        {
            // Native arrays are indexed as in callFunction: the first group becomes bracketed
            // indices of code 5 and the method returns early.
            t = (Token) stack.pop();

            while (t != null)
            {
                sb.append("[");
                sb.append(OperatorEmitter.operandText(t, 5));
                t = t.getLeft();
                sb.append("]");
            }

            td = new TypeDescriptor(var.type.typeName);
            context.expressionStack.push(sb, td);
            return;


        }

        // Array or variant access: the first group uses elementAt with indices of type code 5. A
        // count that differs from var.count is reported only when var.declared is set.
        if ((var.isArray() && var.kind == 0) || ( var.kind == 0 && var.type != null && var.type.isNullType()))
        {
            // remaining counts down from var.count once per index of the first group; with count 2
            // and a single index, one remains and a declared array records a dims error.
            int remaining = var.count;

            t = (Token) stack.pop();
            sb.append(".elementAt(");

            while (t != null)
            {
                sb.append(OperatorEmitter.operandText(t, 5));
                remaining--;
                t = t.getLeft();
                if (t != null)
                    sb.append(" ,");
            }
            sb.append(")");
            if (remaining != 0 && var.declared)
            {
                context.addError("the array dims are not match: "
                        + this.context.getTypeName(var));
            }
            // Further groups are appended as elementAt calls with indices converted to code 5.
            cDims = stack.size();
            for (int i = 0; i < cDims; i++)
            {
                t = (Token) stack.pop();
                sb.append(".elementAt(");
                while (t != null)
                {
                    if(t.getType().typeCode == TYPE_OBJECT)
                       OperatorEmitter.normalizeOperand(t);
                    sb.append(OperatorEmitter.operandText(t, 5));
                    t = t.getLeft();
                    if (t != null)
                        sb.append(", ");
                }
                sb.append(")");
            }
            td = VbTypes.ERROR_TYPE.copy();
            td.array = false;
        }
        else if (var.kind == KIND_FUNCTION
                || var.kind == SymbolTable.kindSub)
        {
            // Function and sub calls infer parameter types from the first group's arguments while
            // emitting them.
            td = var.type;

            t = (Token) stack.pop();
            sb.append("(");
            VbVariable tvar = null;
            if (var.children != null)
            {
                for (int i = 0; i < var.children.size(); i++)
                {
                    VbVariable dummyArgument = (VbVariable) var.children
                            .elementAt(i);
                    if (dummyArgument.type == null)
                    {
                        dummyArgument.type = VbTypes.VARIANT_TYPE
                                .copy();
                    }

                    tvar = t.getVariable();
                    TypeDescriptor ttype = t.getType();
                    // A fixed by-reference parameter makes both the parameter and the argument's
                    // variable ERROR_TYPE, propagating a strict argument first. A fixed by-value
                    // parameter merges the argument's type when its code is 12 or 8192 and
                    // ERROR_TYPE otherwise, and takes the argument's variable as its dependent.
                    if(dummyArgument.isFixed()){
                        if(dummyArgument.byRef){
                            dummyArgument.mergeType(VbTypes.ERROR_TYPE.copy());
                          
                            if(tvar != null){
                                if(tvar.strict){
                                    tvar.propagate();
                                }
                                tvar.mergeType(VbTypes.ERROR_TYPE.copy());
                            }
                        }else{
                            if(ttype.typeCode != TYPE_OBJECT && ttype.typeCode != 8192){
                                dummyArgument.mergeType(VbTypes.ERROR_TYPE.copy());
                                if(tvar != null){
                                    dummyArgument.addDependent(tvar);
                                }
                            }else{
                                dummyArgument.mergeType(ttype);
                                if(tvar != null)
                                    dummyArgument.addDependent(tvar);
                            }
                        }
                    }else if(dummyArgument.isObjectType()){
                        // Object-type parameters normalise the argument and merge its type, and
                        // the link runs the other way: the parameter becomes a dependent of the
                        // argument's variable.
                        OperatorEmitter.normalizeOperand(t);
                        dummyArgument.mergeType(t.getType());
                        if(tvar != null)
                            tvar.addDependent(dummyArgument);
                    }else{
                        // Other by-reference parameters make both sides ERROR_TYPE; by-value ones
                        // merge the normalised argument type and take the argument's variable as a
                        // dependent.
                        if(dummyArgument.byRef){
                            dummyArgument.mergeType(VbTypes.ERROR_TYPE.copy());
                            if(tvar != null)
                                tvar.mergeType(VbTypes.ERROR_TYPE.copy());
                        }else{
                            OperatorEmitter.normalizeOperand(t);
                            dummyArgument.mergeType(t.getType());
                            if(tvar != null){
                                dummyArgument.addDependent(tvar);
                            }
                        }
                    }
                    
                    // The argument is emitted converted to the parameter's type code as it stands
                    // after the merge.
                    sb.append(OperatorEmitter.operandText(t, dummyArgument.type.typeCode));

                    t = t.getLeft();
                    if (t != null)
                        sb.append(", ");
                }
            }
            sb.append(")");

            // Later groups are appended raw, as in callFunction.
            cDims = stack.size();
            for (int i = 0; i < cDims; i++)
            {
                t = (Token) stack.pop();
                sb.append("(");
                while (t != null)
                {
                    sb.append(t.getBuffer());
                    t = t.getLeft();
                    if (t != null)
                        sb.append(", ");
                }
                sb.append(")");
            }
        }
        else if (var.type != null)
        {
            // Without a converter the variant class is used and, unless optimise is set, the
            // variable's type merges ERROR_TYPE.
            BeanMemberCache currentType = var.type.converter;

            if (currentType == null){
                currentType = TypeRegistry.getClassInfo("jasp.vbs.variant");
                if(!optimise){
                    var.mergeType(VbTypes.ERROR_TYPE);
                }
            }
            

            // Only the method name is appended here; the trailing loop adds the argument lists.
            // The result takes the return type of the one-parameter getItem, or ERROR_TYPE for a
            // null-type variable.
            if (currentType.hasMethod("getItem"))
            {
                sb.append(".getItem");
                m = currentType.getMethodWithArgs("getItem",1);
                td = new TypeDescriptor(m.getReturnType().getName());
            }
            else if (var.type != null && var.type.isNullType())
            {
                sb.append(".getItem");
                td = VbTypes.ERROR_TYPE;
            }
            else{
                // In neither case a message goes to standard output and td stays null, so the
                // result is pushed as a variant.
                System.out.println("Error in statements.java, Line 1499");
                
            }
                
            if (td == null)
            {
                td = VbTypes.VARIANT_TYPE.copy();
            }

                cDims = stack.size();
                for (int i = 0; i < cDims; i++)
                {
                    t = (Token) stack.pop();

                    while (t != null)
                    {
                        sb.append("(").append(t.getBuffer());
                        t = t.getLeft();
                        if (t != null)
                            sb.append(", ");
                    }
                    sb.append(")");
                }
            }
        // Every branch except the native-array one ends by pushing its text and type here.
        this.context.expressionStack.push(sb, td);


    }

    public void inferCallArguments(String notation)
    {
        // An unknown name returns before the argument count and arguments are popped, so they stay
        // on the expression stack.
        VbVariable var = this.context.symbolTable.resolve(notation);
        if(var==null)
            return;
        
        int nCnt = this.context.expressionStack.popArgCount();
        Token params = this.context.expressionStack.popNodes(nCnt);
       try{
           
           // Applies the same parameter inference as inferFunctionCall without emitting code. It
           // stops when the arguments run out, and leaves a variant parameter with an initializer
           // unchanged.
           if(var.kind == KIND_FUNCTION
                   || var.kind == SymbolTable.kindSub)
           {
               VbVariable tvar = null;
               if (var.children != null)
               {
                   for (int i = 0; i < var.children.size(); i++)
                   {
                       VbVariable dummyArgument = (VbVariable) var.children
                               .elementAt(i);
                       if (dummyArgument.type == null)
                       {
                           dummyArgument.type = VbTypes.VARIANT_TYPE.copy();
                       }
       
                       // Fewer arguments than parameters stop inference at the first parameter
                       // without an argument, after that parameter has been given a variant type
                       // if it had none.
                       if(params == null)
                           return;
                       
                       tvar = params.getVariable();
                       TypeDescriptor ttype = params.getType();
                       // Fixed parameters follow the same rules as in inferFunctionCall.
                       if(dummyArgument.isFixed()){
                           if(dummyArgument.byRef){
                               dummyArgument.mergeType(VbTypes.ERROR_TYPE.copy());
                             
                               if(tvar != null){
                                   if(tvar.strict){
                                       tvar.propagate();
                                   }
                                   tvar.mergeType(VbTypes.ERROR_TYPE.copy());
                               }
                           }else{
                               if(ttype.typeCode != TYPE_OBJECT && ttype.typeCode != 8192){
                                   dummyArgument.mergeType(VbTypes.ERROR_TYPE.copy());
                                   if(tvar != null){
                                       dummyArgument.addDependent(tvar);
                                   }
                               }else{
                                   dummyArgument.mergeType(ttype);
                                   if(tvar != null)
                                       dummyArgument.addDependent(tvar);
                               }
                           }
                       }else if(dummyArgument.isObjectType()){
                           // The parameter becomes a dependent of the argument's variable, as in
                           // inferFunctionCall.
                           OperatorEmitter.normalizeOperand(params);
                           dummyArgument.mergeType(params.getType());
                           if(tvar != null)
                               tvar.addDependent(dummyArgument);
                       }else{
                           if(dummyArgument.byRef){
                               if(dummyArgument.initialValue == null){
                                   dummyArgument.mergeType(VbTypes.ERROR_TYPE.copy());
                                   if(tvar != null)
                                       tvar.mergeType(VbTypes.ERROR_TYPE.copy());
                               }
                           }else{
                               OperatorEmitter.normalizeOperand(params);
                               dummyArgument.mergeType(params.getType());
                               if(tvar != null){
                                   dummyArgument.addDependent(tvar);
                               }
                           }
                       }
                       
                       params = params.getLeft();
                   }
               }
           }
       }catch(Exception e){
               // Failures are printed and inference for the remaining parameters is skipped.
               e.printStackTrace();
       }
    }

    // writes a call to vb.Randomize() without a seed
    public void writeRandomize()
    {
        StringBuffer sb = new StringBuffer(this.context.indent);
        sb.append("vb.Randomize();\n");
        context.pageGenerator.write(sb);
    }
    
    public void writeRandomizeSeed()
    {
        StringBuffer sb = new StringBuffer(this.context.indent);
        sb.append("vb.Randomize(");
        // The seed is popped and converted to code 8 before being passed.
        Token t= this.context.expressionStack.popNodes(1);
        sb.append(OperatorEmitter.operandText(t, 8));
        sb.append(");\n");
        this.context.pageGenerator.write(sb);
    }

    public void closeAllBlocks()
    {

        // An empty block stack needs nothing; otherwise only the top entry is examined before the
        // whole stack is cleared.
        if (this.context.stack.isEmpty())
            return;
        ParseInfo pi = (ParseInfo) context.stack.pop();
        // Every BLOCK_ marker is non-zero, so a non-zero startLine means a block was left open;
        // the error is added only when no other error exists, so an earlier failure is not
        // followed by this one.
        if (pi.startLine != 0)
        {
            if (!this.context.hasErrors())
                context.addError(
                        "Expected 'End'");
        }
        this.context.stack.removeAllElements();
    }

}
