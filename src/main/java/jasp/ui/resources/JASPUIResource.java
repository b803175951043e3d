/*
 * Supplies the English text of the user interface as a ListResourceBundle, loaded by
 * ResourceBundle.getBundle under the name jasp.ui.resources.JASPUIResource from jaspApp and
 * MainFrame. Keys are numeric strings grouped by range: 100s for the about box, 200s for buttons
 * and menu items, 300s for labels and field descriptions, 500s for warnings and errors, 1000s for
 * the virtual path settings and 2000s for menus and the help message. Each row pairs one key with
 * one value.
 */
package jasp.ui.resources;

import java.util.ListResourceBundle;

public class JASPUIResource extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the class by name, which needs this public no-argument
     * constructor.
     */
    public JASPUIResource() {
    }
    /**
     * Returns the shared static array; ListResourceBundle builds its key lookup from these rows,
     * so editing the array is the way to change any text.
     */
    public Object[][] getContents() {
	return contents;
    }
    /**
     * Callers look values up by key with getString, which throws MissingResourceException for an
     * absent key, so a renumbered entry must be changed in every caller too. Single-letter values
     * such as those under 201, 213 and 2001 serve as mnemonics: MainFrame takes charAt(0) of them,
     * so a translation must keep them non-empty or building the frame fails. Entries 1000 to 1002
     * hold character lists rather than sentences.
     */
    static final Object[][] contents = {
	// LOCALIZE THIS
	//About Dialog Box
	{"111", "J-ASP, ASP to JSP/Servlet Conversion"},
	{"112", "Examplesoft"},
	{"113", "Copyright \u00A9 2002-2004, All Rights Reserved."},
	{"114", "ASP to JSP/Servlet Conversion"},
	{"115", "About Examplesoft J-ASP"},
	//Version Number
	{"118", "Version 3.1"},
	{"119", "jasp.gif"},

	// Command Buttons
	{"200", "Help"},
	{"201", "H"},
	{"202", "J-ASP Document"},
	{"203", "Browse..."},
	{"204", "B"},
	{"205", "w"},
	{"206", "Select ASP Application Root Directory"},
	{"207", "Select JSP/Servlet Output Directory"},

	{"208", "ASP to JSP"},
	{"209", "Convert"},
	{"210", "C"},
	{"211", "Start to converting process"},
	{"212", "Exit"},
	{"213", "E"},
	{"214", "Exit the Application"},
	{"215", "Done"},
	{"216", "D"},
	{"217", "Close the Window"},
	{"218", "Cancel"},
	{"219", "C"},
	{"220", "Cancel the converting process"},

	{"221", "Report"},
	{"222", "R"},
	{"223", "Display the migration report"},
	{"224", "Display the log messages"},
	//MenuItem
	{"225", "Convert ASP to JSP"},
	{"226", "Convert ASP to Servlet"},

	// Labels
	{"300", "Application Root:"},
	{"301", "Output Directory:"},
	{"302", "Application Name:"},
	{"303", "If your App has Global.asa, please input an Application Name here."},
	// Descriptions for Text Fields
	{"304", "The ASP Application Root Directory"},
	{"305", "The JSP/Servlet Output Directory"},
	// Description for File Dialog
	{"306", "Confirm ASP Application Root Directory selected"},
	{"307", "Confirm Output Directory selected"},
	// Warning Messages
	{"500", "The product cannot run on your operating system. \nYou must be running on a Microsoft operating system \nto use J-ASP."},
	{"501", "Please input an ASP Directory."},
	{"502", "Please input an Output Directory."},
	{"503", "Error Message"},
	{"504", "Wraning Message"},
	{"505", "In order to avoid rewriting the original INCLUDED\n and HTML files, the Output Directory must be \nthe different from the Application Root directory."},
	{"506", "Invaild Virtual Path."},
	{"507", "Invaild Application Name."},
	{"508", "The Virtual Path is already defined for this application."},
	{"509", "Are you sure want to remove this virtual path ? "},

	// Wrong Key for Configuration pane
	{"1000", " $\\/?:;#[]{}!\"\u00A3%\u00A3^&*()@<>,.|\u00AC+='`"},
	{"1001", "\\/:*?<>|\""},
	{"1002", " $\\?:;#[]{}!\"\u00A3%\u00A3^&*()@<>,.|\u00AC+='`"},
	{"1003", "Setting Virtual Path"},
	{"1004", "Add Virtual Path"},

	{"1006", "   Virtual Path:  "},
	{"1007", "   Physical Path:  "},
	{"1008", "Add the Virtual Path"},
	{"1009", "Add the Physical Path"},
	{"1010", "Select the Physical Path"},
	{"1011", "OK"},
	{"1012", "Cancel    "},
	{"1013", "Add Virtual Path"},
	{"1014", "Confirm the Physical Path selected"},
	{"1015", "Cancel Virutal Path"},
	{"1016", "Remove Virtual Path"},
	{"1017", "Remove"},
	{"1018", "R"},
	{"1019", "Add"},
	{"1020", "A"},
	{"1021", "Add Virtual Path"},
	{"1022", "tab"},
	{"1023", "TAB"},
	{"1024", "shifttab"},
	{"1025", "shift TAB"},
	{"1026", "Virtual Path"},
	{"1027", "Physical Path "},
	//Menu labels
	//----------- menu File
	{"2000", "File"},
	{"2001", "F"},
	{"2003", "Select Application Root"},
	{"2004", "A"},
	{"2005", "Select Output Directory"},
	{"2006", "O"},
	{"2007", "Options"},
	{"2008", "ASP to Servlet"},
	// help
	{"2009", "Online Help"},
	{"2010", "Document"},
	{"2011", "About J-ASP"},

	{"2030", "The Help is unavailable, please check the installation."},

    };
}
