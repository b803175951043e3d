/*
 * Prepares a converted web application's WEB-INF folder under a given directory. createWebAppDirs
 * creates WEB-INF, has writeWebXml add a default web.xml if none exists, copies the library
 * archives and the key file from the application home, and creates the classes and logs folders.
 * copyFile does the byte copying and prints any failure instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

    /**
     * Prepares the WEB-INF layout of a converted web application.
     */
    public class WebAppSetup {
        /**
         * All of these paths are relative to the directory passed to createWebAppDirs.
         */
        private final static String WEB_INF = "WEB-INF";
        private final static String LIB_DIR = WEB_INF + File.separator + "lib";
        private final static String CLASSES_DIR = WEB_INF + File.separator + "classes";
        private final static String CONF_DIR = WEB_INF + File.separator + "conf";
        private final static String LOGS_DIR = WEB_INF + File.separator + "logs";
        private final static String WEB_XML_PATH = WEB_INF + File.separator + "web.xml";
        private final static String SRC_DIR = WEB_INF + File.separator + "src";

        private final static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        private final static String DOCTYPE_DECL = "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN\" \"http://java.sun.com/j2ee/dtds/web-app_2_2.dtd\">";
        private final static String WEB_APP_OPEN = "<web-app>";
        private final static String WEB_APP_CLOSE = "</web-app>";
        private final static String SERVLET_OPEN = "    <servlet>";
        private final static String SERVLET_CLOSE = "    </servlet>";
        private final static String SERVLET_NAME = "        <servlet-name>JASPSERVLET</servlet-name>";
        private final static String SERVLET_CLASS = "        <servlet-class>jasp.servlet.JspServlet</servlet-class>";
        private final static String URL_PATTERN_LOWER = "        <url-pattern>*.asp</url-pattern>";
        private final static String URL_PATTERN_UPPER = "        <url-pattern>*.ASP</url-pattern>";
        private final static String MAPPING_OPEN = "    <servlet-mapping>";
        private final static String MAPPING_CLOSE = "    </servlet-mapping>";

        public WebAppSetup() {
        }

        public static void init() {
        }

        /**
         * Creates the WEB-INF directories and web.xml under the given directory
         * and copies the runtime libraries and key file into it.
         */
        public static void createWebAppDirs(String locateDir) {
            // The path ends with a separator so file names can be appended directly.
            String webDirName = locateDir + File.separator + WEB_INF + File.separator;
            File dir = new File(webDirName);
            String appHome = AppUtil.getAppHome();
            // mkdirs returns false on failure, and that result is ignored here.
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            // WEB-INF must already exist at this point because FileWriter does not create missing
            // parent folders.
            writeWebXml(locateDir);

            String libDirName = locateDir + File.separator + LIB_DIR + File.separator;
            dir = new File(libDirName);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }

            String sourceLibDirName = appHome + File.separator + "lib";
            // list() returns null when the lib folder is missing, and the loop guard then copies
            // nothing.
            String[] files = new File(sourceLibDirName).list();
            String file = null;
            for (int i = 0; files != null && i < files.length; i++) {
                file = sourceLibDirName + File.separator + files[i];
                // Only the comparison uses the lowercased path, so "Servlet.JAR" is skipped while
                // the copy keeps each file's original name.
                file = file.toLowerCase();
                // endsWith also matches longer names, so a file named "myservlet.jar" is skipped
                // too.
                if (file.endsWith("servlet.jar") || file.endsWith("asp2j.jar")) {
                    continue;
                }
                if (file.endsWith(".jar") || file.endsWith(".zip")) {
                    copyFile(sourceLibDirName + File.separator + files[i], libDirName + files[i]);
                }
            }

           
            String sourceKey = appHome + File.separator + "conf" + File.separator + "jasp.key";
            // The conf folder is created only when a key file exists to copy into it.
            if (new File(sourceKey).exists()) {
                String confDirName = locateDir + File.separator + CONF_DIR + File.separator;
                dir = new File(confDirName);
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                }
                copyFile(sourceKey, confDirName + "jasp.key");
            }

            
            String classesDirName = locateDir + File.separator + CLASSES_DIR + File.separator;
            dir = new File(classesDirName);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            
            String logsDirName = locateDir + File.separator + LOGS_DIR + File.separator;
            dir = new File(logsDirName);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        }

        // Writes a default web.xml unless one already exists.
        private static void writeWebXml(String locateDir) {
            PrintWriter writer = null;
            String webXmlFile = locateDir + File.separator + WEB_XML_PATH;
            // An existing web.xml is left untouched.
            if (new File(webXmlFile).exists()) {
                return;
            }
            // Any failure while writing is printed, and createWebAppDirs carries on without a
            // web.xml.
            try {
                writer = new PrintWriter(new FileWriter(webXmlFile));
                writer.println(XML_HEADER);
                writer.println(DOCTYPE_DECL);
                writer.println();
                writer.println(WEB_APP_OPEN);
                writer.println();
                writer.println(SERVLET_OPEN);
                writer.println(SERVLET_NAME);
                writer.println(SERVLET_CLASS);
                writer.println(SERVLET_CLOSE);
                writer.println();
                // URL patterns match case-sensitively, so separate mappings send both ".asp" and
                // ".ASP" requests to the one servlet.
                writer.println(MAPPING_OPEN);
                writer.println(SERVLET_NAME);
                writer.println(URL_PATTERN_LOWER);
                writer.println(MAPPING_CLOSE);
                writer.println();
                writer.println(MAPPING_OPEN);
                writer.println(SERVLET_NAME);
                writer.println(URL_PATTERN_UPPER);
                writer.println(MAPPING_CLOSE);
                writer.println();
                writer.println(WEB_APP_CLOSE);
                writer.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Copies a file, replacing any existing destination.
         */
        public static void copyFile(String sourceName, String destName) {
            try {
                File fileObj = new File(destName);
                // The old destination is deleted first because opening in "rw" mode does not
                // truncate, and a longer old file would otherwise keep its trailing bytes.
                if (fileObj.exists()) {
                    fileObj.delete();
                }
                if (!(new File(sourceName)).exists()) {
                    // A missing source returns after the destination is already deleted, so no
                    // destination file is left.
                    return;
                }
                try (RandomAccessFile source = new RandomAccessFile(sourceName, "r");
                        RandomAccessFile dest = new RandomAccessFile(destName, "rw")) {
                    // Copies in 64 KiB chunks until read returns -1; try-with-resources closes
                    // both files even when a write fails.
                    byte[] buf = new byte[65536];
                    for (int bytesRead = -1; (bytesRead = source.read(buf)) != -1;) {
                        dest.write(buf, 0, bytesRead);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        
    }
