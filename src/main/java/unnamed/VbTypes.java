/*
 * Defines the VBScript type codes and shared TypeDescriptor values, and maps type names to those
 * codes and descriptors. It also maps ASP component ProgIDs to runtime class names through two
 * parallel arrays. Overload resolution works in layers: bestOverload gathers the argument types
 * from a Token chain, overloadScore adds up conversionCost for each argument against a method's
 * parameters, and the method with the highest total wins. commonType decides the type that results
 * when one typed value meets or is assigned to another, and returns an error type when the pair
 * cannot be combined.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * VbTypes defines the VBScript type codes and shared type
 * descriptors, and provides utility functions for mapping
 * type names and scoring conversions between types.
 */
public class VbTypes {

	/** Variant type code. */
	public static final int VT_VARIANT = 0x0000;

	/** Byte type code. */
	public static final int VT_BYTE    = 0x0001;

	/** Character type code. */
	public static final int VT_CHAR    = 0x0002;

	/** Boolean type code. */
	public static final int VT_BOOLEAN  = 0x0003;

	/** Short type code. */
	public static final int VT_SHORT   = 0x0004;

	/** Integer type code. */
	public static final int VT_INT     = 0x0005;

	/** Long type code. */
	public static final int VT_LONG   = 0x0006;

	/** Float type code. */
	public static final int VT_FLOAT   = 0x0007;

	/** Double type code. */
	public static final int VT_DOUBLE  = 0x0008;

	/** Currency type code. */
	public static final int VT_CURRENCY = 0x0009;

	/** Date type code. */
	public static final int VT_DATE   = 0x000a;

	/** String type code. */
	public static final int VT_STRING  = 0x000b;

	/** Object reference type code. */
	public static final int VT_OBJECT  = 0x000c;

	/** Null type code. */
	public static final int VT_NULL  = 0x000d;

	/** Error type code. */
	public static final int VT_ERROR = 0x000e;

	/** Array type code. */
	public static final int VT_ARRAY   = 0x2000;

	/** By-reference type code. */
	public static final int VT_BYREF = 0x1000;

	/**
	 * These descriptors are shared. typeForCode and typeForName hand them out directly, while
	 * commonType returns the error and variant results through copy().
	 */
	public static final TypeDescriptor VARIANT_TYPE = new TypeDescriptor(VT_VARIANT);
	public static final TypeDescriptor BYTE_TYPE = new TypeDescriptor(VT_BYTE);
	public static final TypeDescriptor CHAR_TYPE = new TypeDescriptor(VT_CHAR);
	public static final TypeDescriptor BOOLEAN_TYPE = new TypeDescriptor(VT_BOOLEAN);
	public static final TypeDescriptor SHORT_TYPE = new TypeDescriptor(VT_SHORT);
	public static final TypeDescriptor LONG_TYPE = new TypeDescriptor(VT_LONG);
	public static final TypeDescriptor INT_TYPE = new TypeDescriptor(VT_INT);
	public static final TypeDescriptor FLOAT_TYPE = new TypeDescriptor(VT_FLOAT);
	public static final TypeDescriptor DOUBLE_TYPE = new TypeDescriptor(VT_DOUBLE);
	public static final TypeDescriptor STRING_TYPE = new TypeDescriptor(VT_STRING);
	public static final TypeDescriptor DATE_TYPE = new TypeDescriptor(VT_DATE);
	public static final TypeDescriptor OBJECT_TYPE = new TypeDescriptor(VT_OBJECT);
	public static final TypeDescriptor NULL_TYPE = new TypeDescriptor(VT_NULL);
	public static final TypeDescriptor ERROR_TYPE  = new TypeDescriptor(VT_ERROR);
	public static final TypeDescriptor CURRENCY_TYPE = new TypeDescriptor(VT_CURRENCY);

	/**
	 * Both typeForName and typeCode strip this prefix, so "jasp.vbs.vbdate" is matched as
	 * "vbdate".
	 */
	private static final String VBS_PREFIX = "jasp.vbs.";

	/**
	 * @param vcode VT_ type code as defined above
	 * @return the shared descriptor for the code, or a new array
	 *  descriptor for VT_ARRAY
	 */
	public static TypeDescriptor typeForCode(int vcode) {

		TypeDescriptor rslt = null;
		// VT_ARRAY gets a fresh descriptor on every call, with its converter looked up in
		// TypeRegistry. Any unlisted code, including VT_BYREF and combined codes such as
		// VT_ARRAY|VT_INT (0x2005), falls back to VARIANT_TYPE.
		switch (vcode) {
		 case VT_VARIANT: rslt = VbTypes.VARIANT_TYPE; break; 
		 case VT_BYTE: rslt = VbTypes.BYTE_TYPE; break; 
		 case VT_CHAR: rslt = VbTypes.CHAR_TYPE; break; 
		 case VT_BOOLEAN: rslt = VbTypes.BOOLEAN_TYPE; break; 
		 case VT_SHORT: rslt = VbTypes.SHORT_TYPE; break; 
		 case VT_INT: rslt = VbTypes.INT_TYPE; break; 
		 case VT_LONG: rslt = VbTypes.LONG_TYPE; break; 
		 case VT_FLOAT: rslt = VbTypes.FLOAT_TYPE; break; 
		 case VT_DOUBLE: rslt = VbTypes.DOUBLE_TYPE; break; 
		 case VT_CURRENCY: rslt = VbTypes.CURRENCY_TYPE; break; 
		 case VT_DATE: rslt = VbTypes.DATE_TYPE; break; 
		 case VT_STRING: rslt = VbTypes.STRING_TYPE; break; 
		 case VT_OBJECT: rslt = VbTypes.OBJECT_TYPE; break;
		 case VT_NULL: rslt = VbTypes.NULL_TYPE; break;
		 case VT_ERROR: rslt = VbTypes.ERROR_TYPE; break;
		 case (VT_ARRAY): {
			 rslt = new TypeDescriptor();
			 rslt.typeName = "vbarray";
			 rslt.typeCode = VT_ARRAY;
			 rslt.array = true;
			 rslt.converter = TypeRegistry.getClassInfo("jasp.vbs.vbarray");
			 break;
		 }
		 default:  {
		 	 rslt =  VbTypes.VARIANT_TYPE;
			 break;
		 }
	  }
	  return rslt;

	}


	/**
	 * Map a type name to its type descriptor.
	 *
	 * @param codeName type name, optionally prefixed with java.lang. or jasp.vbs.
	 */
	public static TypeDescriptor typeForName(String codeName) {

		TypeDescriptor rslt = null;
		
		// "java.lang." is 10 characters long, so "java.lang.String" becomes "String" before the
		// comparisons.
		if (codeName.startsWith("java.lang.")) {
			codeName = codeName.substring(10);
		}
		
		if (codeName.startsWith(VBS_PREFIX)) {
			codeName = codeName.substring(VBS_PREFIX.length());
		}

		// compare code names in a variety of ways
		if (codeName.equals("byte") ) {
			rslt = VbTypes.BYTE_TYPE;
		} else if (codeName.equals("char") ) {
			rslt = VbTypes.CHAR_TYPE;
		} else if (codeName.equals("boolean") ) {
			rslt = VbTypes.BOOLEAN_TYPE;
		} else if (codeName.equals("short") ) {
			rslt = VbTypes.SHORT_TYPE;
		} else if (codeName.equals("int") || codeName.equals("integer") ) {
			rslt = VbTypes.INT_TYPE;
		} else if (codeName.equals("long") ) {
			rslt = VbTypes.LONG_TYPE;
		} else if (codeName.equals("float") ) {
			rslt = VbTypes.FLOAT_TYPE;
		} else if (codeName.equals("double") ) {
			rslt = VbTypes.DOUBLE_TYPE;
		} else if (codeName.equals("String") || codeName.equals("java.lang.String")) {
			rslt = VbTypes.STRING_TYPE;
		} else if (codeName.equals("vbdate") ) {
			rslt = VbTypes.DATE_TYPE;
		} else if (codeName.equals("Object") ) {
			rslt = VbTypes.OBJECT_TYPE;
		} else if (codeName.equals("java.lang.Object")) {
			rslt = VbTypes.OBJECT_TYPE;
		} else if (codeName.equals("variant")) {
			rslt = VbTypes.VARIANT_TYPE;
		} else if (codeName.equals("vbcurrency")) {
			rslt = VbTypes.CURRENCY_TYPE;
		} else if (codeName.equals("vbarray")) {
			rslt = typeForCode(VbTypes.VT_ARRAY);
		} else {
			rslt =  VbTypes.OBJECT_TYPE;
		}
		return rslt;
	}

	/**
	 * Map a type name to its VT_ type code.
	 *
	 * @param codeName type name, optionally prefixed with java.lang. or jasp.vbs.
	 * @return the type code for the name
	 */
	public static int typeCode(String codeName) {

		// Every branch below assigns a code, so -1 is never returned.
		int vcode = -1;

		if (codeName.startsWith("java.lang.")) {
			codeName = codeName.substring(10);
		}
		
		if (codeName.startsWith(VBS_PREFIX)) {
			codeName = codeName.substring(VBS_PREFIX.length());
		}

		// compare code names in a variety of ways
		if (codeName.equals("variant") ) {
			vcode = VbTypes.VT_ERROR;
		} else if (codeName.equals("byte") ) {
			vcode = VbTypes.VT_BYTE;
		} else if (codeName.equals("char") ) {
			vcode = VbTypes.VT_CHAR;
		} else if (codeName.equals("boolean") ) {
			vcode = VbTypes.VT_BOOLEAN;
		} else if (codeName.equals("short") ) {
			vcode = VbTypes.VT_SHORT;
		} else if (codeName.equals("int") || codeName.equalsIgnoreCase("integer") ) {
			vcode = VbTypes.VT_INT;
		} else if (codeName.equals("long") ) {
			vcode = VbTypes.VT_LONG;
		} else if (codeName.equals("float") ) {
			vcode = VbTypes.VT_FLOAT;
		} else if (codeName.equals("double") ) {
			vcode = VbTypes.VT_DOUBLE;
		} else if (codeName.equals("String") || codeName.equals("java.lang.String")) {
			vcode = VbTypes.VT_STRING;
		} else if (codeName.equals("vbdate") ) {
			vcode = VbTypes.VT_DATE;
		} else if (codeName.equals("vbcurrency") ) {
			vcode = VbTypes.VT_CURRENCY;
		} else if (codeName.equals("vbarray") ) {
			vcode = VbTypes.VT_ARRAY;
		} else if (codeName.equals("Object") ) {
			vcode = VbTypes.VT_OBJECT;
		} else if (codeName.equals("java.lang.Object")) {
			vcode = VbTypes.VT_OBJECT;
		} else {
			vcode =  VbTypes.VT_OBJECT;
		}

		return vcode;
	}
	
   /**
    * Parallel to objectClassNames: entry j here maps to entry j there. Both arrays must keep the
    * same length and order. Several ASP names share one target class.
    */
   public static String[] objectProgIds = {
      "ADODB.Command",
      "ADODB.Connection",
      "ADODB.Error",
      "ADODB.Errors",
      "ADODB.Fields",
      "ADODB.Parameter",
      "ADODB.Parameters",
      "ADODB.Properties",
      "ADODB.Property",
      "ADODB.Field",
      "ADODB.Recordset",
      "Scripting.Dictionary",
      "Scripting.Drive",
      "Scripting.Drives",
      "Scripting.File",
      "Scripting.Files",
      "Scripting.FileSystemObject",
      "Scripting.Folder",
      "Scripting.Folders",
      "Scripting.TextStream",
      "MSWC.ContentRotator",
      "MSWC.Counters",
      "MSWC.NextLink",
      "MSWC.PageCounter",
      "MSWC.AdRotator",
      "MSWC.BrowserType",
      "SMTPsvg.Mailer",
      "POP3svg.Mailer",
      "CDONTS.NewMail",
      "SoftArtisans.FileUp",
      "SoftArtisans.SAFile",
      "Persits.Upload",
      "AspImage.Image",
      "JMail.Message",
      "JMail.SMTPMail",
      "JMail.POP3",
      "Msxml2.DOMDocument",
      "MSXML.DOMDocument",
      "Microsoft.FreeThreadedDOMDocument",
      "Microsoft.XMLDOM",
      "JASP.Upload",
      "JASP.FileUpload",
      "JASP.Image",
      "JASP.Pop3Mail",
      "JASP.SmtpMail",
      "JASP.JavaMail.Message",
      "JASP.JavaMail.SMTPMail",
      "JASP.JavaMail.POP3"
   }; 
   public static String[] objectClassNames = {
      "jasp.adodb.Command",
      "jasp.adodb.Connection",
      "jasp.adodb.Error",
      "jasp.adodb.Errors",
      "jasp.adodb.Fields",
      "jasp.adodb.Parameter",
      "jasp.adodb.Parameters",
      "jasp.adodb.Properties",
      "jasp.adodb.Property",
      "jasp.adodb.Field",
      "jasp.adodb.Recordset",
      "jasp.util.Dictionary",
      "jasp.io.Drive",
      "jasp.io.Drives",
      "jasp.io.File",
      "jasp.io.Files",
      "jasp.io.FileSystemObject",
      "jasp.io.Folder",
      "jasp.io.Folders",
      "jasp.io.TextStream",
      "jasp.webcom.ContentRotator",
      "jasp.webcom.Counters",
      "jasp.webcom.NextLink",
      "jasp.webcom.PageCounter",
      "jasp.webcom.AdRotator",
      "jasp.webcom.BrowserType",
      "jasp.smtp.Mailer",
      "jasp.pop3.Mailer",
      "jasp.smtp.NewMail",
      "jasp.com.FileUpload",
      "jasp.com.NeFile",
      "jasp.com.Upload",
      "jasp.com.Image",
      "jasp.jmail.Message",
      "jasp.jmail.SMTPMail",
      "jasp.jmail.POP3",
      "jasp.xmldom.DOMDocument",
      "jasp.xmldom.DOMDocument",
      "jasp.xmldom.DOMDocument",
      "jasp.xmldom.DOMDocument",
      "jasp.com.Upload",
      "jasp.com.FileUpload",
      "jasp.com.Image",
      "jasp.pop3.Mailer",
      "jasp.smtp.Mailer",
      "jasp.jmail.Message",
      "jasp.jmail.SMTPMail",
      "jasp.jmail.POP3"
   }; 
			
		

   /**
    * This is the scale that conversionCost uses as literal numbers: 6 for identical types down to
    * 1 for a poor match. The array cases also return 0.
    */
   private static final int WEIGHT_NONE = 1;
   private static final int WEIGHT_LOW = 2;
   private static final int WEIGHT_FAIR = 3;
   private static final int WEIGHT_GOOD = 4;
   private static final int WEIGHT_CLOSE = 5;
   private static final int WEIGHT_IDENTITY = 6;

   // converts object type names in asp to their JASP counterparts
   public static String mapObjectType(String objname) {
   	 // Matching ignores case and the first match wins, so "adodb.connection" becomes
   	 // "jasp.adodb.Connection". A name with no match is returned unchanged.
   	 String mapped = objname;
   	 for (int j = 0; j < objectProgIds.length ; j++) {
   	 	if (objname.equalsIgnoreCase(objectProgIds[j])) {
   	 		 mapped = objectClassNames[j]; 
   	 		 break;
   	 	}
   	 }
   	 return mapped;
   }

	 /**
	  * Find the overloaded method that can handle the list of arguments.
	  */
	 public static int bestOverload(Token args, Vector overloaded) {
	 
	 	 // A null list gives -1, and a single candidate gives 0 without any scoring.
	 	 if (overloaded == null) {
	 	 	return -1;
	 	 }
	 	 
	 	 if (overloaded.size() == 1) {
	 	 	return 0;
	 	 }
	 
	 
	 	 int bestmethod = 0;
	 	 
	 	 int nargs = 0;
	 	 Vector argtypes = new Vector();
	 	 
	 	 // convert argument list into an argument array
	 	 Token arg = args;
	 	 // Arguments are linked through getLeft, so the head token becomes argument 0 and matches
	 	 // the first parameter.
	 	 while (arg != null) {
	 	 	nargs++;
	 	 	argtypes.addElement(arg.getType());
	 	 	arg = arg.getLeft();
	 	 }
	 	 
	 	 // mscore starts at 0 and the comparison is strict, so the earliest of several equal top
	 	 // scores wins. Scores of 11, 11 and 9 select index 0. If every method scores 0, index 0
	 	 // is returned as well.
	 	 int mscore = 0;
	 	 int msel = 0;
	 	 int j = 0;
	 
	 	 int nmeth = overloaded.size();
	 	 for (j = 0 ; j < nmeth; j++) {
	 	 	int weight =
	 			overloadScore(argtypes, (Method)overloaded.elementAt(j));
	 		if (weight > mscore) {
	 			mscore = weight;
	 			msel = j;
	 		}
	 	 }
	 	 return msel;
	 }
	 
	 /**
	  * Calculate a weighted score of the effort of conversion required for the
	  * arguments to match up with the argument signature of the method.
	  * @param args JASP types of the arguments in the vector
	  * @param method method reference
	  */
	 public static int overloadScore(Vector args, Method method) {
	 
	 	Class[] sig = method.getParameterTypes();
	 	
	 	TypeDescriptor argtyp = null;
	 	TypeDescriptor formtyp = null;
	 	
	 	int weight = 0;
	 	
	 	boolean fuzzy = true;
	 	
	 	// Scores only as many parameters as there are arguments. sig is indexed by argument
	 	// position, so a method with fewer parameters than arguments is skipped with a score of
	 	// 0. Costs add up: if the formals are INT and DOUBLE, two INT arguments score 6 + 5 = 11.
	 	if (sig.length < args.size())
	 		return 0;
	 	for (int j = 0; j < args.size() ; j++) {
	 		// Each formal descriptor is built from the reflected parameter class's name.
	 		formtyp = new TypeDescriptor(sig[j].getName());
	 		weight += conversionCost((TypeDescriptor)args.elementAt(j), formtyp);
	 	}
	 	return weight;
	 }
	 
	 /**
	  * Determine relative cost to convert from the from argument
	  * type to the to type.
	  * @param t_from JASP actual argument type in the argument list
	  * @param t_to  JASP type of the formal argument
	  * @return the weight factor 0 thru 6, 6 meaning identical types
	  */
	 public static int conversionCost(TypeDescriptor t_from, TypeDescriptor t_to) {
	 
	 	// ccost is returned only when no outer case matches the target code, as for a VT_NULL
	 	// target. That gives 0, the same score as a method skipped for having too few parameters.
	 	int ccost = 0;
	 	int tto = t_to.typeCode;
	 	// A missing argument type is scored as a variant, so a null argument against an int
	 	// parameter scores 2.
	 	if (t_from == null) {
	 		t_from = VARIANT_TYPE;
	 	}
	 	int tfrom = t_from.typeCode;
	 	
	 	switch (tto) {
	 	
	 		// A variant target accepts anything: another variant scores 6, a collection object 5,
	 		// a date or null 5, an array 4, and most other types 3. Each inner switch returns on
	 		// every path, including default, so control never falls into the next outer case.
	 		case VT_VARIANT:
	 		case VT_ERROR: {
	 		
	 			switch (tfrom) {
	 			
	 				case VT_VARIANT:
	 				case VT_ERROR: return 6;
	 				
	 				case VT_OBJECT: {
	 					if (VbCastGenerator.isCollectionType(t_from.typeName)) {
	 						return 5;
	 					} else {
	 						return 3;
	 					}
	 				}
	 
	 				case VT_BYTE:
	 				case VT_CHAR:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_CURRENCY:
	 				case VT_FLOAT:
	 				case VT_DOUBLE:
	 				case VT_STRING: return 3;
	 				
	 				case VT_BOOLEAN: return 3;
	 				case VT_SHORT: return 3;
	 
	 				case VT_DATE: return 5;
	 				case VT_NULL: return 5;
	 				
	 				case VT_ARRAY: return 4;
	 				
	 				default: return 1;
	 			
	 			}
	 		}
	 		
	 		// For numeric targets, the same type scores 6 and nearby numeric types score 4 to 5.
	 		// Strings, variants and objects score low. For example, a VT_BYTE target scores 5 from
	 		// char, 4 from int and 2 from string.
	 		case VT_BYTE: {
	 			
	 			switch (tfrom) {
	 				
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DATE: return 2;
	 				case VT_OBJECT: {
	 					return 2;
	 				}
	 
	 				case VT_BYTE: return 6;
	 				case VT_CHAR: return 5;
	 				case VT_SHORT: return 4;
	 				case VT_BOOLEAN: return 4;
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_FLOAT: return 4;
	 				
	 				
	 				case VT_DOUBLE:
	 				case VT_CURRENCY: return 3;
	 				
	 				case VT_STRING: return 2;
	 				
	 				default: return 1;
	 			
	 			}
	 		}
	 		
	 		// A char target prefers only char (6). Numeric sources score 3, while object and
	 		// boolean score 1.
	 		case VT_CHAR: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DOUBLE:
	 				case VT_CURRENCY: 
	 				case VT_BYTE:
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_FLOAT: return 3;
	 				
	 				case VT_OBJECT: {
	 					return 1;
	 				}
	 				
	 				case VT_STRING: return 2;
	 				
	 				case VT_DATE: return 2;
	 				
	 				case VT_CHAR: return 6;
	 				case VT_BOOLEAN: return 1;
	 				
	 				default: return 1;
	 			}
	 		}
	 		
	 		// A boolean target scores 6 only for boolean. Every numeric type and char score 2,
	 		// while string, object, date and currency score 1.
	 		case VT_BOOLEAN: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE:
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_FLOAT:
	 				case VT_CHAR: return 2;
	 				
	 				case VT_OBJECT:
	 				case VT_DATE:
	 				case VT_CURRENCY: return 1;
	 				case VT_BOOLEAN: return 6;
	 				case VT_STRING: return 1;
	 				
	 				default: return 1;
	 			}
	 		
	 		}
	 		case VT_SHORT: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE: return 5;
	 				case VT_CURRENCY:
	 				case VT_CHAR: return 3;
	 				case VT_BOOLEAN:
	 				case VT_OBJECT: return 1;
	 				case VT_DATE: return 3;
	 				case VT_SHORT: return 6;
	 				case VT_LONG:
	 				case VT_INT:
	 				case VT_FLOAT: return 5;
	 				case VT_STRING: return 2;
	 							 				
	 				default: return 1;
	 			}
	 		}
	 		
	 		// For an int target, a long argument scores 5, a date or currency argument 3, a string
	 		// argument 2, and a boolean argument 1.
	 		case VT_INT: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE: 
	 				case VT_LONG:
	 				case VT_SHORT:
	 				case VT_FLOAT:
	 				case VT_CHAR: return 5;
	 				case VT_BOOLEAN:
	 				case VT_OBJECT: return 1;
	 				case VT_DATE:
	 				case VT_CURRENCY: return 3;
	 				case VT_INT: return 6;
	 				case VT_STRING: return 2;
	 							 				
	 				default: return 1;
	 			}
	 		}
	 	
	 		case VT_LONG: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE: 
	 				case VT_INT:
	 				case VT_SHORT:
	 				case VT_FLOAT:
	 				case VT_CURRENCY:
	 				case VT_CHAR: return 5;
	 				case VT_BOOLEAN:
	 				case VT_OBJECT: return 1;
	 				case VT_DATE: return 3;
	 				case VT_LONG: return 6;
	 				case VT_STRING: return 2;
	 							 				
	 				default: return 1;
	 			}
	 		}
	 	
	 		case VT_FLOAT: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 2;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE:
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG: return 5;
	 				case VT_OBJECT:
	 				case VT_CHAR:
	 				case VT_BOOLEAN: return 1;
	 				case VT_CURRENCY: return 4;
	 				case VT_FLOAT: return 6;
	 				case VT_DATE: return 3;
	 				case VT_STRING: return 2;
	 							 				
	 				default: return 1;
	 			}
	 		}
	 	
	 		// A variant argument scores 3 against a double target, one more than against the other
	 		// numeric targets.
	 		case VT_DOUBLE: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 3;
	 				
	 				case VT_DOUBLE: return 6;
	 				case VT_CURRENCY: return 4;
	 				case VT_OBJECT: 
	 				case VT_BOOLEAN: 
	 				case VT_CHAR: return 1;
	 				case VT_BYTE: 
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_FLOAT: return 5;
	 				case VT_DATE: return 3;
	 				case VT_STRING: return 2;
	 							 				
	 				default: return 1;
	 			}
	 		}
	 	
	 		// Currency and date targets score variants and booleans at only 1, below the 2 that
	 		// variants get against most numeric targets.
	 		case VT_CURRENCY: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR:
	 				case VT_BOOLEAN: return 1;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE: 
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_FLOAT:
	 				case VT_LONG: return 4;
	 				case VT_CURRENCY: return 6;
	 				case VT_NULL: return 3;
	 				case VT_DATE: return 3;
	 				case VT_OBJECT: return 2;
	 				case VT_STRING: return 2;
	 				
	 				default: return 1;
	 			}
	 		}
	 		
	 		case VT_DATE: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR:
	 				case VT_BOOLEAN: return 1;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE: 
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_FLOAT: return 4;
	 				
	 				case VT_NULL: return 3;
	 				case VT_CURRENCY: return 3;
	 				case VT_DATE: return 6;
	 				case VT_STRING: return 3;
	 				
	 				case VT_OBJECT: return 2;
	 				
	 				default: return 1;
	 			}
	 		}
	 		
	 		// A string target scores variant, null and object at 4, numbers, dates and currency at
	 		// 3, and boolean and char at 1.
	 		case VT_STRING: {
	 			
	 			switch (tfrom) {
	 				case VT_VARIANT:
	 				case VT_ERROR: return 4;
	 				
	 				case VT_NULL: return 4;
	 				
	 				case VT_DOUBLE:
	 				case VT_BYTE: 
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_DATE:
	 				case VT_CURRENCY:
	 				case VT_FLOAT: return 3;
	 				case VT_BOOLEAN:
	 				case VT_CHAR: return 1;
	 				case VT_OBJECT: return 4;
	 				case VT_STRING: return 6;
	 								
	 				default: return 1;
	 			}
	 		}
	 		
	 		
	 		
	 		// An object target scores variants and strings at 5, dates at 4, and numbers and
	 		// booleans at 2. For an object source the type names decide the score.
	 		case VT_OBJECT: {
	 			
	 			switch (tfrom) {
	 				
	 				case VT_VARIANT:
	 				case VT_ERROR: return 5;
	 				
	 				case VT_BOOLEAN:
	 				case VT_DOUBLE:
	 				case VT_BYTE: 
	 				case VT_SHORT:
	 				case VT_INT:
	 				case VT_LONG:
	 				case VT_FLOAT:
	 				case VT_CURRENCY: return 2;
	 				case VT_STRING: return 5;
	 				case VT_DATE: return 4;
	 				case VT_OBJECT: {
	 					// When either type name is missing, the score is 4. Two collections or
	 					// equal names score 6. A collection passed to a non-collection type scores
	 					// 3, and any other object pair scores 5.
	 					if (t_from.typeName == null || t_to.typeName == null) {
	 						return 4;
	 					}
	 					if (VbCastGenerator.isCollectionType(t_from.typeName) && 
	 						VbCastGenerator.isCollectionType(t_to.typeName)) {
	 						return 6;
	 					}
	 					if (t_from.typeName.equals(t_to.typeName)) {
	 						return 6;
	 					}
	 					if (VbCastGenerator.isCollectionType(t_from.typeName)) {
	 						return 3;
	 					}
	 					return 5;
	 				}
	 				
	 				case VT_NULL: return 5;
					
					case VT_ARRAY: return 5;

	 				default: return 1;
	 			}
	 		}
	 		
	 		// By-reference and array targets score 6 for each other and 5 for variant, error or
	 		// object. Everything else scores 0, below the default of 1 used elsewhere.
	 		case VT_BYREF:
			case VT_ARRAY:
				switch (tfrom) {
					case VT_VARIANT: 
					case VT_ERROR:
					case VT_OBJECT: {
							return 5;
					}
					case VT_BYREF:
					case VT_ARRAY: return 6;

					default: return 0;
				}
	 	}
	 	
   		return ccost;
	 }


		/**
		 * Determine the resulting datatype when a value of the result
		 *	type is combined with or assigned to the argument type.
		 * @param argument JASP type of the target
		 * @param result JASP type of the source
		 * @return the resulting type, or an error type when the
		 *  types are not compatible
		 */

		public static TypeDescriptor commonType(
			TypeDescriptor argument,
			TypeDescriptor result) {

			int arg = argument.typeCode;
			int res = result.typeCode;
			
			switch (arg) {

				// A variant target takes on the source's type, returned as a copy.
				case VT_VARIANT: 
					return result.copy();

				// This relies on the numeric order of the codes: the larger code wins. INT (5)
				// with DOUBLE (8) returns the DOUBLE result as a copy, and DOUBLE with INT returns
				// the argument. Sources from VT_STRING (0x0b) upward give an error, while currency
				// (9) and date (0x0a) are still accepted.
				case VT_BYTE: 
				case VT_BOOLEAN:
				case VT_SHORT:
				case VT_INT:
				case VT_LONG:
				case VT_FLOAT:
				case VT_DOUBLE: {
						if (res >= VT_STRING) { // cant convert
							return VbTypes.ERROR_TYPE.copy();
						}
						if (arg > res) {
							return argument;
						}
						return result.copy();
					}
				// A char combines only with another char.
				case VT_CHAR: 
				{
					if (res == VT_CHAR) {
						return argument;
					} 
					return VbTypes.ERROR_TYPE.copy();
					}
					
				// The larger code wins, so a date (0x0a) beats a currency (9), and currency with
				// string returns the string result. These branches return the argument or result
				// itself, without copy().
				case VT_CURRENCY:
				case VT_DATE: {
					if (arg == res) {
						return argument;
					} else if ( arg > res) {
						return argument;
					} else { 
						return result;
					}
				}

				// This gives an error when both type names are present and differ, unless the
				// result is null. It also gives an error when the result is neither a string nor
				// null.
				case VT_STRING: {
					if (res != VT_NULL &&
						argument.typeName != null &&
						result.typeName != null &&
						!argument.typeName.equals(result.typeName))
					{
						return VbTypes.ERROR_TYPE.copy();
					}
					
					if (arg != res && res != VT_NULL) {
						return VbTypes.ERROR_TYPE.copy();
					}
					return argument;
					}
					
				// A null result keeps the object argument; otherwise the type names must be equal.
				// argument.typeName must be non-null here because equals is called on it.
				case VT_OBJECT: {
					if (res == VT_NULL) {
							return argument;
					} else if (argument.typeName.equals(result.typeName)) {
							return argument; // Identity
					} else {
						return VbTypes.ERROR_TYPE.copy();
					}
					}
					
				// The order of the checks matters. An error result gives an error, and an object
				// result is returned as is. A cacheable argument then gives OBJECT, which happens
				// before nullable is tested. A nullable argument accepts only a string result, and
				// any other argument gives OBJECT.
				case VT_NULL: {
					if (res == VT_ERROR) {
						return VbTypes.ERROR_TYPE.copy();
					} else if (res == VT_OBJECT) {
						return result;
					} else if (argument.cacheable) {
						return OBJECT_TYPE.copy();
					} else if (argument.nullable) {
						if (res == VT_STRING) {
							return result;
						} else {
							return VbTypes.ERROR_TYPE.copy();
						}
					} else {
						return OBJECT_TYPE.copy();
					}
					
					}
					
				case VT_ERROR: 
				{
						return VbTypes.ERROR_TYPE.copy();
						}
				// A by-reference pair must match in both type name and dimension count.
				case VT_BYREF:
				{

						if (argument.typeName.equals(result.typeName) &&
							argument.dimensions == result.dimensions
						)
						{
							return argument; // Identity
						} else {
							return VbTypes.ERROR_TYPE.copy();
						}
				}
				
				// An array combines only with another array.
				case VT_ARRAY: 
					if (res == VT_ARRAY) return argument;
					else return VbTypes.ERROR_TYPE.copy();
					
				// Any other code, such as a combined flag value, gives an error.
				default:
				{
						return VbTypes.ERROR_TYPE.copy();
				}
			}
		}


}
