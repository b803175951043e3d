/*
 * Loads classes through a JarClassLoader built from the application's classes and lib directories.
 * It caches their public methods and fields, or their BeanInfo descriptors, in a static binary
 * tree. getClassInfo builds the loader on first use, files the class in the tree through
 * insertClassInfo, then walks up the superclass chain recursively so each ancestor gets its own
 * node linked through parent. findClassInfo only reads the tree, and the constructor clears it for
 * every user of the class.
 */
package unnamed;

import java.beans.BeanInfo;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Classes are kept in a binary tree rooted at classTree. Greater names hang off greater and
 * smaller ones off smaller.
 */
public class TypeRegistry {
  /**
   * Root of the shared tree; null means empty.
   */
  public static BeanMemberCache classTree = null;

  private static JarClassLoader loader = null;
  static Class appClass;
  public TypeRegistry() {
    classTree = null;
  }
  /**
   * Returns the existing node for a name already present, so repeat calls yield the same cache
   * entry; java.lang.Object gets no node and null comes back.
   */
  private static BeanMemberCache insertClassInfo(String fqName) {
    String name = fqName.trim();
    int compare = 0;

    if (fqName.equals("java.lang.Object"))
      return null;

    BeanMemberCache entry = classTree;
    BeanMemberCache parent = null;

    if (entry == null) {
      classTree = new BeanMemberCache(name);
      return classTree;
    }
    while (entry != null) {
      parent = entry;
      compare = name.compareTo(entry.name);
      if (compare > 0) entry = entry.greater;
      else if (compare < 0) entry = entry.smaller;
      else return entry;
    }

    if (compare > 0) return (parent.greater = new BeanMemberCache(fqName));
    else return  (parent.smaller = new BeanMemberCache(fqName));
  }
  /**
   * Searches with the name as given, untrimmed, and returns null when no node matches.
   */
  public BeanMemberCache findClassInfo(String fqName) {

    int compare = 0;

    if (classTree == null) return null;

    BeanMemberCache entry = classTree;

    while (entry != null) {
      compare = fqName.compareTo(entry.name);
      if (compare == 0) return entry;
      else if (compare < 0) entry = entry.smaller;
      else entry = entry.greater;
    }

    return null;
  }

  private static void initClassLoader() {
    /*
     * Create the class loader ...
     */
    loader = new JarClassLoader();
    /*
     * then, hand it the class loader of the application ...
     */
    loader.setParentLoader((appClass == null ? appClass = classForName("jasp.ui.jaspApp") : appClass).getClassLoader());
    /*
     * then, collect the classes directory, the lib directory
     * and the library files (*.zip or *.jar) in it ...
     */
    File libDir = new File(AppUtil.getAppHome() + File.separator + "lib");
    Vector jars = new Vector();
    collectJarNames(jars, libDir);
    Vector fhs = new Vector();
    File additionalDir = new File(AppUtil.getAppHome() + File.separator + "classes");
    // The classes directory is added only if it exists, and is listed before the lib directory and
    // its archives.
    if (additionalDir.exists()) fhs.addElement(new FileHolder(additionalDir));
    fhs.addElement(new FileHolder(libDir));
    for (int i = 0; i < jars.size(); i++) {
      String jarName = (String)jars.elementAt(i);
      File jarFile = new File(libDir, jarName);

      // An archive whose canonical path cannot be resolved is left out while the rest are still
      // added.
      try {
        fhs.addElement(new FileHolder(new File(jarFile.getCanonicalPath())));
      } catch (IOException ioEx) {
        continue;
      }
    }

    loader.setClassPath(fhs);
  }
  private static void collectJarNames(Vector jarList, File libDir) {
    // Only an existing absolute directory is scanned, so a relative app home yields no archives.
    if (!libDir.exists() || !libDir.isDirectory() || !libDir.isAbsolute())
      return;

    String[] names = libDir.list();

    for (int i = 0; names != null && i < names.length; i++) {
      String n = names[i].toLowerCase();

      // These three names are skipped in any letter case; other names ending in .jar or .zip,
      // compared in lower case, are kept in their original spelling.
      if (n.equals("jasp.jar") || n.equals("mail.jar") ||
          n.equals("activation.jar")) continue;
      
      if (n.endsWith(".jar") || n.endsWith(".zip")) {
        
        jarList.addElement(names[i]);
      }

    }
  }  public static BeanMemberCache getClassInfo(String targetClass) {
    BeanMemberCache target = null;
    Class infoClass;
    Method[] methods;
    Field[] fields;

    try {
      // The loader is built on the first request and reused for every later class.
      if (loader == null) initClassLoader();

      if (targetClass.equals("java.lang.Object")) return null;
      /*
       * Things you can't touch ...
       */
      if (targetClass.equalsIgnoreCase("String") ||
          targetClass.equalsIgnoreCase("int") ||
          targetClass.equalsIgnoreCase("double") ||
          targetClass.equalsIgnoreCase("float") ||
          targetClass.equalsIgnoreCase("long") ||
          targetClass.equalsIgnoreCase("byte") ||
          targetClass.equalsIgnoreCase("boolean")) return null;

      infoClass = null;
      boolean beanInfoMode = false;

      // A class with a companion named with the suffix BeanInfo is described by that companion's
      // descriptors; otherwise the class itself is loaded and reflected.
      try {
        infoClass = loader.loadClass(targetClass + "BeanInfo");
        beanInfoMode = true;
      } catch (Exception ex) {
        infoClass = loader.loadClass(targetClass);
      }

      target = insertClassInfo(targetClass);
      target.beanInfoMode = beanInfoMode;

      if (!beanInfoMode) {
        methods = infoClass.getDeclaredMethods();
        fields = infoClass.getDeclaredFields();

        Hashtable declaredFields = new Hashtable();

        /*
         * The public members are collected only once per class.
         */
        if (target == null) return null;
        // A node already resolved is returned as is, so reflection runs once per class.
        if (target != null && target.resolved) return target;

        Class superClass = infoClass.getSuperclass();
        Vector methodList = new Vector();

        if (methods != null) {
          for (int m = 0; m < methods.length; m++) {
            // Only public declared members are kept; inherited ones are reached through the parent
            // node.
            if (Modifier.isPublic(methods[m].getModifiers())) {
              methodList.addElement(methods[m]);
            }
          }
        }

        Vector fieldList = new Vector();
        String temp;

        if (fields != null) {
          for (int f = 0; f < fields.length; f++) {
            temp = fields[f].getName();
            if (!declaredFields.containsKey(temp) ||
                !((String)declaredFields.get(temp)).equals(fields[f].getType().getName())) {
              if (Modifier.isPublic(fields[f].getModifiers())) fieldList.addElement(fields[f]);
            }
          }
        }

        methods = new Method[methodList.size()];
        fields = new Field[fieldList.size()];
        methodList.copyInto(methods);
        fieldList.copyInto(fields);

        target.fields = fields;
        target.methods = methods;
        target.resolved = true;
        // The chain ends at java.lang.Object, for which getClassInfo returns null, leaving a null
        // parent.
        if (superClass != null) target.parent = getClassInfo(superClass.getName());
      } else {
        // newInstance needs a public no-argument constructor on the BeanInfo class.
        BeanInfo bi = (BeanInfo)infoClass.newInstance();

        target.methodDescriptors = bi.getMethodDescriptors();
        target.propertyDescriptors = bi.getPropertyDescriptors();
        target.defaultPropertyIndex = bi.getDefaultPropertyIndex();
      }

    } catch (Exception e) {
      // Failures for names without a dot return null silently; others are printed before returning
      // null.
      if (targetClass.indexOf(".") == -1) return null;
      System.out.println(e.getClass().getName() + ": " + e.getMessage());
      return null;
    }
    return target;
  }
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error callers need not
   * declare.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
