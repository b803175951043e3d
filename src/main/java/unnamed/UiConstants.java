/*
 * Holds the colours, progress dialog size and file locations used by the user interface.
 */
package unnamed;

import java.awt.Color;
import java.io.File;

/**
 * Constants for the user interface.
 */
public class UiConstants {

		public static final Color BORDER_COLOR = new Color(206, 207, 206);
	 
		public static final Color BACKGROUND_COLOR = new Color(242, 242, 242);
	 
		public static final Color TEXT_COLOR = Color.black;
	 
		/**
		 * The size of the progress dialog.
		 */
		public static final int DIALOG_WIDTH = 600;
	 
		public static final int DIALOG_HEIGHT = 370;
	 
		/**
		 * These paths are built once, when the class is initialized, from the application home; a
		 * later change to that home is not reflected.
		 */
		public static final String GUI_HELP_PATH = AppUtil.getAppHome() + File.separator + "docs" + File.separator + "jaspgui.htm";
	 
		public static final String INDEX_PAGE_PATH = AppUtil.getAppHome() + File.separator + "docs" + File.separator + "index.htm";
	 
		/**
		 * The progress dialog opens this file when Report is clicked.
		 */
		public static final String REPORT_PATH = AppUtil.getAppHome() + File.separator + "logs" + File.separator + "report.htm";
	 
		public static final String HOME_URL = "http://www.vendor.example/jasp/";
	 
	
}
