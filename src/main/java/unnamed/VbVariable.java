/*
 * Describes one named symbol, whose kind marks it as a variable, constant, sub or class, and
 * infers its type by merging. mergeType widens the stored type through VbTypes.commonType and
 * passes the result on to its dependents, while propagate marks strict dependents resolved. The
 * private resolving flag is set during both walks, so cycles among dependents stop instead of
 * recursing forever. Once the type settles, getDeclaration and getInitializer emit Java source
 * lines for the symbol, and describe joins the type name with the initializer.
 */
package unnamed;

import java.util.Vector;

public class VbVariable {
    public String name;
    public TypeDescriptor type;
    /**
     * kind is compared with SymbolTable.kindConst, kindClass, kindBuiltinConst and kindSub to
     * decide how merging and code generation treat the symbol.
     */
    public int kind;
    public int objectScope, depth;
    /**
     * True while this variable is inside mergeType or propagate. A dependent found with it set is
     * skipped, which breaks cycles.
     */
    private boolean resolving;
    public boolean array;
    public boolean declared;
    public int count;
    public boolean strict;
    public VbVariable owner;
    public boolean isPointer;
    public boolean frozen;
    public boolean optional;
    /**
     * Scope 2 counts as fixed and definite, 1 as pending, and 0 as definite only once resolved is
     * set.
     */
    public int scope;
    public int index = 0;
    public VbVariable nextAccessor;
    public VbVariable greaterVar;
    public VbVariable smallerVar;
    public VbVariable staticOwner;
    public Vector children;
    public boolean generated;
    public String initialValue;
    public boolean resolved;
    /**
     * Variables that receive this one's type in mergeType and, when strict, its resolution in
     * propagate. addDependent keeps the list free of duplicates.
     */
    public Vector dependents;
    public String lowerName = null;
    public String fileName = null;
    public boolean byRef;
    public boolean predefined;
    public int propertyAccess;
    public boolean builtinConstant;
    public boolean exported;
    public boolean implicitCall, callResolved;

    // Alters the name to include _ characters around the name.
    public void decorateName() {
        this.name = "_" + name + "_";
    }
    public boolean isDefinite() {
	return scope == 2 ||
	    scope == 0 && resolved;
    }
    public boolean isFixed() {
	return scope == 2;
    }
    public boolean isPending() {
	return scope == 1;
    }
    /**
     * Example: A has strict dependent B, and B has strict dependent A. Propagating A marks A and
     * visits B; B finds A still resolving, so the walk ends.
     */
    public void propagate() {
        resolved = true;
        resolving = true;
        if (dependents != null) { // mark strict dependents as resolved too
            VbVariable sub = null;
            for (int i=0; i<dependents.size(); i++) {
                sub = (VbVariable) dependents.elementAt(i);
                if (sub.strict && !sub.resolving)
                    sub.propagate();
            }
        }
        resolving = false;
    }
    // Registers a variable that receives this variable's type and resolution
    public void addDependent(VbVariable p) {
        if (dependents == null)
            dependents = new Vector(10);
        if (!dependents.contains(p))
            dependents.addElement(p);
    }
    /**
     * Constants, classes, built-in constants and frozen variables keep their type. An untyped
     * variable takes a copy of td, or of Variant when td is null, and returns without touching its
     * dependents.
     */
    public void mergeType(TypeDescriptor td) {
        if (kind == SymbolTable.kindConst)
            return; // ignore const 
	if (kind == SymbolTable.kindClass || 
	    kind == SymbolTable.kindBuiltinConst)
	    return;
        if (frozen)
            return;
        resolving = true;
        if (type == null) {
            if (td == null)
                type = VbTypes.VARIANT_TYPE.copy();
            else
                type = td.copy();
            resolving = false;
            return;
        }
        // Applies only when the variable is declared, is an array and has a nonzero count; its
        // type is forced to vbarray unless it is already VT_ARRAY.
        if (this.declared && array && count != 0) {
            if (type.typeCode != VbTypes.VT_ARRAY)
                type = new TypeDescriptor("vbarray");
            // a declared array keeps its type and skips its dependents
            return; 
        }
        // The stored type becomes the common type of the old and new types. A strict, definite
        // variable keeps that merged type only when it is the null type, object or array.
        if (td != null) {
            type = VbTypes.commonType(type, td);
	    if (strict && isDefinite() && !type.isNullType() &&
		type.typeCode != VbTypes.VT_OBJECT &&
		type.typeCode != VbTypes.VT_ARRAY)
		type = VbTypes.VARIANT_TYPE.copy(); // fall back to Variant
        }
        // Each dependent that is not already resolving merges the result, so types spread along
        // the dependency graph.
        if (dependents != null) {
	    VbVariable p;
            for (int i=0; i<dependents.size(); i++) {
                p = (VbVariable) dependents.elementAt(i);
                if (type == null)
                    continue;
                if (!p.resolving) 
                    p.mergeType(type);
                
            }
        }
        resolving = false;
    }
    /**
     * A name that SymbolTable.isKeyword reports gets its first letter upper-cased, so "next"
     * becomes "Next". lowerName keeps the lowercase form of the name as it was passed in.
     */
    public VbVariable(String s) {
        name = s;
        resolved = false;
	this.scope = 0;
        if (SymbolTable.isKeyword(s))
            name = capitalize(s);
        depth = 0;
        lowerName = s.toLowerCase();
        frozen = false;
        resolving = false;
    }
    static private String capitalize(String s) {
        String a = s.substring(0, 1);
        a = a.toUpperCase();
        return a + s.substring(1);
    }
    public void setTypeName(String s) {
        type = new TypeDescriptor(s);
    }
    /**
     * Subs give "void" and untyped variables give "variant". A by-reference array appends one "[]"
     * per dimension, so two dimensions with simple name Foo give "Foo[][]".
     */
    public String getTypeName() {
	if (kind == SymbolTable.kindSub)
	    return "void";

        if (type == null) {
            if (kind == SymbolTable.kindSub)
                return "void";
            return "variant";
        }
        if (isArray()&& type.typeCode == VbTypes.VT_BYREF) {
            String generated = VbCastGenerator.getSimpleName(type.typeName);
	    for (int i=0; i<type.dimensions; i++) 
                generated += "[]";
            return generated;
        }
        return VbCastGenerator.getSimpleName(type.typeName);
    }
    public boolean isObjectType() {
        if (type == null) return false;
        return type.typeCode == VbTypes.VT_OBJECT;
    }
    /**
     * The first statement sets the generated field; the String local declared next shadows it for
     * the rest of the method. A constant becomes static final unless staticOwner is set, in which
     * case it is plain final, and initialValue is used as the assigned text.
     */
    public String getDeclaration() {
        generated = true;
        String prefix = "";
        String generated = "";
        if (this.kind == SymbolTable.kindConst) {
            generated += (staticOwner == null)? prefix+"static final " : prefix+"final ";
	    generated += getTypeName() + " " + this.name;
            generated += " = ";
            generated += initialValue;
            generated += ";\n";
	    return generated;
        } 
        if (type == null)
            type = VbTypes.VARIANT_TYPE;
	// A built-in constant is initialized from the member of vbconst with the same name.
	if (this.kind == SymbolTable.kindBuiltinConst) {
	    generated = getTypeName() + " " + this.name;
	    generated += " = ";
            generated += "vbconst."+ this.name;
            generated += ";\n";
	    return generated;
        }
        else if (isArray() && type.typeCode == VbTypes.VT_BYREF) {
            generated = type.typeName;
            for (int i=0; i<type.dimensions; i++) 
                generated += "[]";
            generated += " "+this.name;
            generated += ";\n";
            return generated;
	}
        else if (isArray() && (!isArray() || type.typeCode == VbTypes.VT_ARRAY)) {
            // Reached only for an array whose type code is VT_ARRAY, since the condition reduces
            // to that; such an array is declared as a vbarray.
            generated = "vbarray "+this.name;
            generated += ";\n";
            return generated;
        }
        else {
            generated = getTypeName() + " " + this.name;
        }
        generated += ";\n";
        return generated;
    }
    /**
     * The cases are checked in order. A vbarray array gets a new vbarray, a type with a symbol
     * gets null, and an explicit initialValue is used as it is; only after that does the type code
     * choose a default literal.
     */
    public String getInitializer() {
        if (type == null) 
            type = VbTypes.VARIANT_TYPE;
        if (isArray() && (!isArray() || type.typeCode == VbTypes.VT_ARRAY)) {
            return name+" = new vbarray();\n";
        }
        else if (type.symbol != null) {
            return name+" = null;\n";
        }
        else if (initialValue != null) {
            return name+" = " + initialValue + ";\n";
        } 
        else {
            switch (type.typeCode) {
	    case 0:
		case 14:
                    return name+" = new variant();\n";
		case 1:
		    return name+" = (byte)0;\n";
                case 2: 
                    return name+" = '\\0';\n";
                case 3: 
                    return name+" = false;\n";
		case 4:
		    return name+" =(short)0;\n";
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                    return name+" = 0;\n";
                case 9: 
		case 10: 
                case 13: 
                case 4096: 
                    return name+" = null;\n";
                case 11: 
                    return name+" = \"\";\n";
                // Code 12 gets a new jasp.util.Collection only when the type name matches that
                // name ignoring case. Any other name starts as null, as unknown codes do.
                case 12:
                    if (type.typeName.equalsIgnoreCase("jasp.util.Collection"))
                        return name+" = new jasp.util.Collection();\n";
                    else
                        return name+" = null;\n";
                default: 
                    return name+" = null;\n";
            }
        }
    }
    /**
     * True if either the type or the variable itself is marked as an array.
     */
    public boolean isArray() {
        if (type != null)
            return type.array | array;
        else
            return array;
    }
    public Object describe() {
        StringBuffer sb = new StringBuffer();
        sb.append(getTypeName());
        sb.append(" "+getInitializer());
        return sb;
    }
}
