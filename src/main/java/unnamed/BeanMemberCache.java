/*
 * Caches the reflected members of one named class and answers case-insensitive lookups on them. In
 * bean-info mode the lookups read propertyDescriptors and methodDescriptors; otherwise they read
 * the raw fields and methods arrays, so the arrays of the active mode must be filled before any
 * lookup. Getter and setter searches try both get/set plus the name and get_/set_ plus the name.
 * Only findMethods and the methods built on it continue into the parent cache when nothing matches
 * here.
 */
package unnamed;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

public class BeanMemberCache
{
	Field[]           fields                 = null;
   Method[]          methods                = null;
   /**
    * Selects which pair of arrays every lookup reads; the arrays of the other mode are ignored.
    */
   boolean           beanInfoMode           = false;
   PropertyDescriptor [] propertyDescriptors = null;
   MethodDescriptor[] methodDescriptors     = null;
   int        		defaultPropertyIndex   = 0;
   String            name;
   /**
    * Next cache searched by findMethods when this one has no match; null ends the chain.
    */
   BeanMemberCache   parent;
   BeanMemberCache   smaller;
   BeanMemberCache   greater;
   boolean           resolved;
   
   public String getName()
   {
      return name;
   }
   
   public boolean isBeanInfoMode()
   {
      return beanInfoMode;
   }

   
    /**
     * A new cache starts unresolved, in plain mode and with no member arrays; this class has no
     * setters for them, so they are filled by direct field access.
     */
    public BeanMemberCache (String name)
    {
    	this.name = name;
    	resolved  = false;
    }
    
    
    /**
     * Returns null outside bean mode. defaultPropertyIndex must lie within propertyDescriptors.
     */
    public String getDefaultPropertyName()
    {
    	if (beanInfoMode)
      {
            
            return propertyDescriptors[defaultPropertyIndex].getName();  
      }
    	return null;
    }
    
    
    /**
     * Bean mode matches the property name or its display name; plain mode matches field names
     * only.
     */
    public boolean hasProperty(String name)
    {
    	if (beanInfoMode)
      {
         for (int i=0; i<propertyDescriptors.length; i++)
         {
            if (propertyDescriptors[i].getName().equalsIgnoreCase(name) ||
                propertyDescriptors[i].getDisplayName().equalsIgnoreCase(name))
               return true;
         }
         return false;
      }
      else
      {
         for (int i=0; i<fields.length; i++)
         {
            if (fields[i].getName().equalsIgnoreCase(name))
               return true;
         }
         return false;
      }
    
    }
    
    
    /**
     * Only plain mode exposes fields; bean mode returns null even where hasProperty is true.
     */
    public Field getField(String name)
    {
    	if (beanInfoMode)
         return null;
      else
      {
         for (int i=0; i<fields.length; i++)
         {
            if (fields[i].getName().equalsIgnoreCase(name))
               return fields[i];
         }
         return null;
      }
    }
    
    
    public boolean hasMethod(String name)
    {
    	if (beanInfoMode)
      {
         for (int i=0; i<methodDescriptors.length; i++)
         {
            if (methodDescriptors[i].getName().equalsIgnoreCase(name))
               return true;
         }
         return false;
      }
      else
      {
         for (int i=0; i<methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(name))
               return true;
         }
         return false;
      }

    }

    /**
     * True when findMethods finds at least one match here or in any parent.
     */
    public boolean hasMethodWithArgs(String name, int argCount)
    {
    	Vector v = findMethods(name, argCount);
    	if (v==null || v.size()==0)
    		return false;
    	return true;
    }

    
    /**
     * Returns the first method with that name in array order, whatever its parameter count, and
     * never consults parent.
     */
    public Method getMethod(String name)
    {
    	if (beanInfoMode)
      {
         for (int i=0; i<methodDescriptors.length; i++)
         {
            if (methodDescriptors[i].getName().equalsIgnoreCase(name))
               return methodDescriptors[i].getMethod();
         }
         return null;
      }
      else
      {
         for (int i=0; i<methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(name))
               return methods[i];
         }
         return null;
      }
    }
    

    /**
     * findMethods returns null when no cache in the chain matches, so this throws
     * NullPointerException unless hasMethodWithArgs was true first. Among several overloads of
     * that arity, the first one collected wins.
     */
    public Method getMethodWithArgs(String name, int argCount)
    {
    	return (Method)findMethods(name, argCount).elementAt(0);
    }
    

    /**
     * Only bean mode knows read methods; plain mode always returns null, and so does a descriptor
     * without a read method.
     */
    public Method getReadMethod(String propertyName)
    {
    	if (beanInfoMode)
      {
         for (int i=0; i<propertyDescriptors.length; i++)
         {
           if (propertyDescriptors[i].getName().equalsIgnoreCase(propertyName) ||
                propertyDescriptors[i].getDisplayName().equalsIgnoreCase(propertyName))
               return propertyDescriptors[i].getReadMethod();
         }
         return null;
      }
      else
      {
         return null;
      }
    }
    
    
    public Method getWriteMethod(String propertyName)
    {

       if (beanInfoMode) {
         for (int i=0; i<propertyDescriptors.length; i++)
         {
            if (propertyDescriptors[i].getName().equalsIgnoreCase(propertyName) ||
                propertyDescriptors[i].getDisplayName().equalsIgnoreCase(propertyName))
               return propertyDescriptors[i].getWriteMethod();
         }
         return null;
      }
      else
      {
         return null;
      }
    }

    /**
     * Collects every method whose name matches (ignoring case) and whose parameter count equals
     * argCount, so item(int) and item(String) both come back for argCount 1. Only when this cache
     * yields none is parent asked; at the end of the chain the result is null, never an empty
     * Vector.
     */
    public Vector findMethods(String name, int argCount)
    {
    	Vector v = new Vector();
    	if (beanInfoMode)
      {
      	MethodDescriptor method = null;
      	Method meth = null;
      	int psize = 0;
      	Class[] params = null;
        
         for (int i=0, n=methodDescriptors.length; i<n; i++)
         {
            method = methodDescriptors[i];
            psize = 0;
            meth = method.getMethod();
            params = meth.getParameterTypes();
            // A null parameter array counts as zero parameters.
            if (params!=null)
            	psize = params.length;
            
            if (meth.getName().equalsIgnoreCase(name) && argCount==psize)
               v.addElement(meth);
         }
         
      }
      else
      {
      	Method method = null;
      	Class[] params = null;
        for (int i=0, n=methods.length; i<n; i++)
        {
            method = methods[i];

            if (name.equalsIgnoreCase(method.getName()))
            {              
               params = method.getParameterTypes();
               if (params==null && argCount==0)
               {
               	v.addElement(method);
                  continue;
               }
               else
               if (params.length==argCount)
                  v.addElement(method);
            }
        }
        
      }
      
      if (v.size() > 0)
         return v;
      else
      if (v.size()==0 && parent!=null)
         return parent.findMethods(name, argCount);
      else
         return null;
    }
    
    
   
    /**
     * Prints each plain-mode method name with its parameter count to standard output; prints
     * nothing in bean mode.
     */
    public void printMethods()
    {
    	Method method = null;
      	
    	if (!beanInfoMode)
      	{
        	Class[]  params = null;
        	
	        for (int i=0, n=methods.length; i<n; i++)
	        {
	            method = methods[i];

	            params = method.getParameterTypes();

	            if (params==null)
	               System.out.println (method.getName()+"  0 ");
	            else
	               System.out.println (method.getName()+"  "+params.length);
	        }
      	}
    }
    
    
   
   /**
    * For the name Count this accepts getCount, GETCOUNT or get_count; parameter counts are not
    * checked and parent is not searched.
    */
   public boolean hasGetter(String name)
   {
   	String getter = "get"+name;
    	String getter_ = "get_"+name;
    	if (beanInfoMode)
      {
         for (int i=0; i<methodDescriptors.length; i++)
         {
            if (methodDescriptors[i].getName().equalsIgnoreCase(getter))
               return true;

            if (methodDescriptors[i].getName().equalsIgnoreCase(getter_))
               return true;
         }
         return false;
      }
      else
      {
         for (int i=0; i<methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(getter))
               return true;
            if (methods[i].getName().equalsIgnoreCase(getter_))
               return true;
         }
         return false;
      }
   
   }
    
   
   
   /**
    * count is ignored; the answer is the same as hasGetter.
    */
   public boolean hasGetterWithArgs(String name, int count)
   {
      return hasGetter(name);
   }
   
   
   
    public boolean hasSetter(String name)
    {
    	String setter = "set"+name;
    	String setter_ = "set_"+name;
    	if (beanInfoMode)
      {
         for (int i=0; i<methodDescriptors.length; i++)
         {
            if (methodDescriptors[i].getName().equalsIgnoreCase(setter))
               return true;

            if (methodDescriptors[i].getName().equalsIgnoreCase(setter_))
               return true;
         }
         return false;
      }
      else
      {
         for (int i=0; i<methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(setter))
               return true;

            if (methods[i].getName().equalsIgnoreCase(setter_))
               return true;
         }
         return false;
      }

    }
    
    
    /**
     * count is ignored, as in hasGetterWithArgs.
     */
    public boolean hasSetterWithArgs(String name, int count)
    {
    	   return hasSetter(name);
    }
    

    /**
     * Each method is tested against both spellings before moving on, so the first match in array
     * order wins, whichever form it has.
     */
    public Method getSetter(String name)
    {
    	String setter = "set"+name;
    	String setter_ = "set_"+name;
    	if (beanInfoMode)
      {
         for (int i=0; i<methodDescriptors.length; i++)
         {

            if (methodDescriptors[i].getName().equalsIgnoreCase(setter))
               return methodDescriptors[i].getMethod();

            if (methodDescriptors[i].getName().equalsIgnoreCase(setter_))
               return methodDescriptors[i].getMethod();
         }
         return null;
      }
      else
      {
         for (int i=0; i<methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(setter))
               return methods[i];

            if (methods[i].getName().equalsIgnoreCase(setter_))
               return methods[i];
         }
         return null;
      }

    }

    
   public Method getGetter(String name)
    {
      String getter = "get"+name;
      String getter_ = "get_"+name;
    	if (beanInfoMode)
      {
         for (int i=0; i<methodDescriptors.length; i++)
         {
            if (methodDescriptors[i].getName().equalsIgnoreCase(getter))
               return methodDescriptors[i].getMethod();

            if (methodDescriptors[i].getName().equalsIgnoreCase(getter_))
               return methodDescriptors[i].getMethod();

         }
         return null;
      }
      else
      {
         for (int i=0; i<methods.length; i++)
         {
            if (methods[i].getName().equalsIgnoreCase(getter))
               return methods[i];
            if (methods[i].getName().equalsIgnoreCase(getter_))
               return methods[i];
         }
         return null;
      }
    }
    

    /**
     * The getX form is searched first through the whole parent chain; get_X is tried only when
     * that finds nothing. For Value with argCount 0, a getValue() anywhere in the chain wins over
     * get_Value, and the result may still be null.
     */
    public Vector findGetters(String name, int argCount)
    {
      String getter = "get"+name;
      String getter_ = "get_"+name;
      Vector result = findMethods(getter,argCount);
      if (result==null || result.size()<=0)
         result = findMethods(getter_,argCount);
      return result;
    }
    
    
   /**
    * Mirrors findGetters: setX first, and set_X only when that finds nothing.
    */
   public Vector findSetters(String name, int argCount)
    {
      String setter = "set"+name;
      String setter_ = "set_"+name;
      Vector result = findMethods(setter,argCount);
      if (result==null || result.size()<=0)
         result = findMethods(setter_,argCount);
      return result;
    }

}
