/*
 * Describes the type of a script value by a VbTypes code, a name and, for arrays, a dimension
 * count. A descriptor is built from a type code, a symbol, or a name string. parseSpec strips
 * array brackets and shortens qualified names, then looks the name up in TypeRegistry for a
 * converter. When a converter is found and registration is on, registerType asks the current
 * ObjectRegistry context to add an import for the name. copy duplicates every field except
 * registered, which starts as true again.
 */
package unnamed;

import java.io.Serializable;

/**
 * Describes the type of a value in a converted script.
 */
public class TypeDescriptor implements Serializable {
  long serialVersion = 200101L;

  public VbVariable symbol = null; //associated symbol if this is
  //an object instance

  public final static int kindVariant = 0;
  public final static int kindByte = 1;
  public final static int kindChar = 2;
  public final static int kindShort = 4;

  /**
   * Indexed by type code in the int constructor; indexes 0 and 14 both give "variant".
   */
  private static String[] typeNames = {
    "variant",
    "byte",
    "char",
    "boolean",
    "short",
    "int",
    "long",
    "float",
    "double",
    "vbcurrency",
    "vbdate",
    "String",
    "Object",
    "J_NULL",
    "variant"};



  public String typeName = "";
  public int typeCode;
  public boolean cacheable = false;
  public boolean nullable = false;
  public boolean array;
  public int dimensions;
  public BeanMemberCache converter = null;
  private boolean registered = true;


  public TypeDescriptor() {
  }


  public TypeDescriptor(int i) {

    this();
    typeCode = i;
    // VT_NULL (13) maps to "variant" instead of typeNames[13]. Codes outside 0..14 throw
    // ArrayIndexOutOfBoundsException.
    if (i == VbTypes.VT_NULL)
      typeName = typeNames[0];
    else
      typeName = typeNames[i];
  }


  //set type code for a known class, otherwise the basic type code
  private void setTypeName(String className) {
    if (className.equals("jasp.vbs.variant")) {
      className = "variant";
    }
    // A class known to TypeRegistry makes this an object type; otherwise VbTypes derives the code
    // from the name.
    converter = TypeRegistry.getClassInfo(className);
    if (converter == null) {
      typeCode = VbTypes.typeCode(className);
    } else
      typeCode = VbTypes.VT_OBJECT;
    typeName = className;
    registerType();
  }


  /**
   * sets type name from a class name or signature
   * @param className
   */
  private void parseClassName(String className) {

    if (className.startsWith("java.lang.")) {
      className = className.substring(10);
    } else
    if (className.equalsIgnoreCase("jasp.vbs.vbdate")) {
      className = "vbdate";
    } else if (className.equalsIgnoreCase("jasp.vbs.variant"))
      className = "variant";
    else if (className.equalsIgnoreCase("jasp.vbs.vbcurrency")) {
      className = "vbcurrency";
    }
    else if (className.equalsIgnoreCase("jasp.vbs.vbarray")) {
      className = "vbarray";
    } else if (className.equalsIgnoreCase("jasp.vbs.variant"))
      className = "variant";
    else if (className.equals("Z")) { //a signature
      className = "boolean";
    } else if (className.equals("I")) { //a signature
      className = "int";
    } else if (className.equals("F")) { //a signature
      className = "float";
    } else if (className.equals("D")) { //a signature
      className = "double";
    } else if (className.equals("boolean"))
      className = "boolean";
    else if (className.equals("B"))
      className = "byte";
    else if (className.equals("S"))
      className = "short";
    else if (className.equals("C"))
      className = "char";

    // typeCode is not set here, so an array keeps the VT_BYREF code set by parseSpec; converter
    // may be null.
    converter = TypeRegistry.getClassInfo(className);

    typeName = className;
    registerType();
  }


  /**
   * Basic constructor
   * @param name type name
   * @param reg whether a known class type gets registered
   */
  public TypeDescriptor(String name, boolean reg) {
    this();
    // Must be set before parseSpec, since parseSpec ends in registerType, which reads this flag.
    registered = reg;
    parseSpec(name);
  }


  public TypeDescriptor(String name) {
    this();
    parseSpec(name);
  }

  private void parseSpec(String name) {

    name = name.trim();
    if (name.startsWith("[")) {
      array = true;

      // Each leading "[" adds one dimension. For example "[[I" gives dimensions 2 and name "I",
      // which parseClassName turns into "int"; "[Ljava.lang.String;" gives 1 and, after dropping
      // "L" and ";", "String".
      while (name.startsWith("[")) {
        ++dimensions;
        name = name.substring(1);
      }
      // A spec made only of brackets leaves an empty name, and charAt(0) then throws.
      if (name.charAt(0) == 'L' && name.charAt(name.length() - 1) == ';')
        name = name.substring(1, name.length() - 1);

      //set typeCode for arrays
      typeCode = VbTypes.VT_BYREF;
      parseClassName(name);
      return;
    }
    if (name.startsWith("java.lang."))
      name = name.substring(10);

    if (name.equalsIgnoreCase("jasp.vbs.vbdate")) {
      name = "vbdate";
    }
    if (name.equalsIgnoreCase("jasp.vbs.variant")) {
      name = "variant";
    }

    if (name.equalsIgnoreCase("jasp.vbs.vbcurrency")) {
      name = "vbcurrency";
    }
    // Marks the descriptor as an array but leaves dimensions at 0; the code still comes from
    // setTypeName.
    if (name.equalsIgnoreCase("jasp.vbs.vbarray")) {
      name = "vbarray";
      array = true;
    }

    if (name.equalsIgnoreCase("jasp.vbs.variant")) {
      name = "variant";
    }

    setTypeName(name);
  }

  /**
   * Create object for a type defined by a symbol
   * @param symbol symbol naming the type
   */
  public TypeDescriptor(VbVariable symbol) {
    this.symbol = symbol;
    typeCode = VbTypes.VT_OBJECT;
    typeName = symbol.name;
  }


  public boolean isNullType() {
    // kindVariant is 0, so a variant descriptor and one whose code was never set both count as
    // null types.
    return typeCode == VbTypes.VT_ERROR || typeCode == kindVariant;
  }


  public TypeDescriptor copy() {

    TypeDescriptor desc = new TypeDescriptor();
    desc.typeName = typeName;
    desc.typeCode = typeCode;
    desc.converter = converter;
    desc.symbol = symbol;
    desc.array = array;
    desc.dimensions = dimensions;
    desc.nullable = nullable;
    desc.cacheable = cacheable;

    return desc;
  }

  private void registerType() {

    // No import is added without a converter, with registration off, or when no ObjectRegistry
    // context is current.
    if (converter != null && registered && ObjectRegistry.getCurrentContext() != null)
      ObjectRegistry.getCurrentContext().addImportFor(typeName);
  }
}
