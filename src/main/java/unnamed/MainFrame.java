/*
 * Builds the converter's main window: three panels stacked inside a background panel, plus File,
 * Options and Help menus. All labels, mnemonics and tooltips come from the JASPUIResource bundle.
 * Menu actions are forwarded to the panels. The File items open the PathConfigPanel choosers, Exit
 * goes through ButtonPanel, and the Options radio items select the matching radios of
 * PathConfigPanel. Help items start the system handler through a Windows rundll32 command. busy is
 * public and starts false; no code in this class reads it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MainFrame extends JFrame implements MenuListener{
    private static ResourceBundle bundle;
    GridBagLayout layout;
    BackgroundPanel mainPanel;
    public PathConfigPanel directoryPanel;
    public ButtonPanel actionPanel;
    public ValueListPanel pathListPanel;
    ImageIcon icon;

    public boolean busy;

    //Menu
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenuItem selectRootItem = new JMenuItem();
    JMenuItem selectOutputItem = new JMenuItem();
    JMenuItem exitItem = new JMenuItem();
    JMenu optionsMenu = new JMenu();
    JRadioButtonMenuItem aspToJspItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem aspToServletItem = new JRadioButtonMenuItem();
    JMenu helpMenu = new JMenu();

    JMenuItem onlineHelpItem = new JMenuItem();
    JMenuItem documentItem = new JMenuItem();
    JMenuItem aboutItem = new JMenuItem();

    Runtime runtime = Runtime.getRuntime();
    String browserCommand = "rundll32 url.dll,FileProtocolHandler";

    public MainFrame() {
        layout = new GridBagLayout();
        mainPanel = new BackgroundPanel();
        // directoryPanel must exist before pathListPanel, which takes it as an argument.
        directoryPanel=new PathConfigPanel(this);
        pathListPanel=new ValueListPanel(this,directoryPanel);
        actionPanel=new ButtonPanel(this);
	busy=false;
        // A failure while building, such as a missing bundle key, is printed and the frame is
        // still created, possibly with part of its menus and panels missing.
        try{
             buildLayout();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The image is looked up on the classpath under /resources/; getResource returns null for a
     * missing name, the ImageIcon constructor then fails, and buildLayout catches that, so the
     * frame keeps its default icon.
     */
    public ImageIcon loadIcon(String name){
	String path="/resources/"+name;
        return new ImageIcon(getClass().getResource(path));
    }
    private void buildLayout() throws Exception{
        try{
	    icon = loadIcon("jasp.gif");
	    setIconImage(icon.getImage());
        }
        catch(Exception e){
	}
	this.getContentPane().setLayout( layout );
      	// 600 by 370 is also the minimum that jaspApp enforces on resize, so the window opens at
      	// its smallest size.
      	this.setSize( new Dimension( 600,370 ));
	this.setTitle( bundle.getString("111") );	
   	//Setup menu
   	//fileMenu
   	fileMenu.setText( bundle.getString("2000") );
   	// Mnemonics use the first character of a bundle value, so every such value must be non-empty.
   	fileMenu.setMnemonic( bundle.getString("2001").charAt(0) );
   	selectRootItem.setText( bundle.getString("2003") );
   	selectRootItem.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ){
               selectRoot( e );
            }
   	} );
   	fileMenu.add( selectRootItem );

   	selectOutputItem.setText( bundle.getString("2005") );
   	selectOutputItem.addActionListener( new java.awt.event.ActionListener() {
               public void actionPerformed( ActionEvent e ){
                   selectOutput( e );
               }
   	} );
   	fileMenu.add( selectOutputItem );
   	fileMenu.addSeparator();

  	// Exit program
    	exitItem.setText( bundle.getString("212") );
    	exitItem.setMnemonic( bundle.getString("213").charAt(0) );
	exitItem.setToolTipText( bundle.getString("214") );

    	exitItem.addActionListener( new java.awt.event.ActionListener() {
              	public void actionPerformed( ActionEvent e ){
			exitApplication( e );
            	}
    	} );	
    	fileMenu.add( exitItem );
    	menuBar.add( fileMenu );

	// RadioButtons
    	ButtonGroup optionsRadio = new ButtonGroup();
    	optionsRadio.add(aspToJspItem);
    	optionsRadio.add(aspToServletItem);

    	// Options menu
	optionsMenu.setText( bundle.getString("2007") );
    	optionsMenu.setMnemonic( bundle.getString("2006").charAt(0) );
    	aspToJspItem.setText( bundle.getString("208") );
    	aspToJspItem.setSelected(true);

	aspToJspItem.setToolTipText(bundle.getString("225") );
    	aspToJspItem.addActionListener( new java.awt.event.ActionListener() {
               	public void actionPerformed( ActionEvent e ){
                   	selectAspToJsp( e );
               	}
    	} );
    	optionsMenu.add( aspToJspItem );

   	aspToServletItem.setText( bundle.getString("2008") );

	aspToServletItem.setToolTipText(bundle.getString("226") );
	aspToServletItem.addActionListener( new java.awt.event.ActionListener() {
        	public void actionPerformed( ActionEvent e ){
                	selectAspToServlet( e );
            	}
    	} );
    	optionsMenu.add( aspToServletItem );
    	menuBar.add( optionsMenu );

	// Help menu
    	helpMenu.setText( bundle.getString("200") );
    	helpMenu.setMnemonic( bundle.getString("201").charAt(0) );
    	helpMenu.setToolTipText(bundle.getString("202") );

    	onlineHelpItem.setText( bundle.getString("2009") );
    	onlineHelpItem.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ){
                openWebsite( e );
            }
    	} );
    	helpMenu.add( onlineHelpItem );

    	documentItem.setText( bundle.getString("2010") );
    	documentItem.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ){
                openHelp( e );
            }
    	} );
	helpMenu.add( documentItem );
    	helpMenu.addSeparator();
    	aboutItem.setText( bundle.getString("2011") );
    	aboutItem.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ){
                showAbout( e );
            }
        } );
    	helpMenu.add( aboutItem );
    	menuBar.add( helpMenu );
    	this.setJMenuBar( menuBar );
    	// mainPanel takes all extra space of the content pane (weights 1.0 and 1.0); the three
    	// panels go to rows 1 to 3 with no vertical weight, and the button row spans four columns.
    	this.getContentPane().add( mainPanel,
		new GridBagConstraints(0 , 0 , 1 , 1, 1.0 , 1.0 , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0 , 0 , 0 , 0 ), 0 , 0 ));

    	mainPanel.add( directoryPanel,
		new GridBagConstraints(0 , 1 , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,new Insets( 6 , 6 , 0 , 6 ) , 0 , 0 ));


      	mainPanel.add( pathListPanel,
        	new GridBagConstraints(0 , 2 , 1 , 1, 1.0 , 0.0 , GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,new Insets ( 6 , 6 , 0 , 6 ) , 0 , 0 ));

        mainPanel.add( actionPanel,
		new GridBagConstraints(0 , 3 , 4 , 1, 1.0 , 0.0 , GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets ( 6 , 6 , 6 , 6 ) , 0 , 0 ));

    }
    public void showAbout(ActionEvent e){
	// The about dialog gets this frame as owner.
	new InfoDialog(this).show();
    }
    public void openHelp( ActionEvent e ){
	try{
		File f=new File(UiConstants.INDEX_PAGE_PATH);
		// The command runs only when the help index exists on disk; otherwise the message under
		// key 2030 is shown. exec does not wait for the viewer, and a failure to launch is only
		// printed.
		if(f.exists())
    	    		runtime.exec( browserCommand + " " + UiConstants.INDEX_PAGE_PATH);
    		else
			JOptionPane.showMessageDialog( this,bundle.getString("2030") );
	}catch(Exception se){
		se.printStackTrace();
    	}
    }
    public void openWebsite( ActionEvent e )
    {
    	try{
	    // The page is opened without any check first; a failure to launch is only printed.
	    runtime.exec( browserCommand + " " + "http://www.examplesoft.example/jasp/" );
    	}catch(Exception se){
        	se.printStackTrace();
    	}
    }
    public void selectAspToJsp( ActionEvent e ){
    	// Keeps the panel's radio in step with the menu choice; the menu's own exclusivity comes
    	// from the ButtonGroup.
    	directoryPanel.jspRadio.setSelected( true );
    }
    public void selectAspToServlet( ActionEvent e ){
    	directoryPanel.servletRadio.setSelected( true );
    }
    //exit JASP 
    public void exitApplication( ActionEvent e ){
	// Exit is routed through ButtonPanel.exit rather than calling exit below directly.
	actionPanel.exit( e );
    }
    
   
    public void selectRoot( ActionEvent e ){
	directoryPanel.chooseSource( e );
    }
    public void selectOutput( ActionEvent e ){
    	directoryPanel.chooseTarget( e );
    }

    static{
	// Runs at class load, before any constructor, so buildLayout can read labels; if the bundle
	// cannot be found, the class fails to initialise.
	bundle   = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());
    }
    public void menuSelected( MenuEvent  me ){
    }
    public void menuDeselected( MenuEvent  me ){
    }
    public void menuCanceled( MenuEvent  me ){
    }
    public void exit(){
        // Ends the JVM at once with status 0; jaspApp calls this when the window is closed.
        System.exit(0);
    }
}
