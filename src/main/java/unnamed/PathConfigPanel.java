/*
 * Builds the form where the user enters a source directory, a target directory and an optional
 * project name, and picks one of two exclusive radio buttons. buildLayout creates and places every
 * widget once, during construction. The browse buttons open lazily created DirectoryChooser
 * dialogs that write the chosen absolute path into the matching field. validateInput checks the
 * entered values, shows an error dialog and refocuses the first bad field, and creates the target
 * directory when everything passes.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PathConfigPanel extends JPanel
{

   GridBagLayout layout = new GridBagLayout();
   /**
    * Public, so callers can read or change these fields directly as well as through the accessors
    * below.
    */
   public JTextField nameField = new JTextField();
   public JTextField sourceField = new JTextField();
   public JTextField targetField = new JTextField();
   JLabel nameLabel = new JLabel();
   JLabel sourceLabel = new JLabel();
   JLabel targetLabel = new JLabel();
   JButton sourceBrowseButton = new JButton();
   JButton targetBrowseButton = new JButton();
   /**
    * Created on first use by chooseSource and chooseTarget and then reused, so each one keeps its
    * last directory.
    */
   DirectoryChooser sourceChooser, targetChooser;
   /**
    * Both buttons are in one ButtonGroup, so only one is selected at a time; jspRadio starts
    * selected.
    */
   public JRadioButton jspRadio;
   public JRadioButton servletRadio;
   /**
    * Loaded once for the class with the default locale, and every label, tooltip, mnemonic and
    * message text is looked up by key. A missing key throws inside buildLayout; the constructor
    * catches and prints that, leaving the panel only partly built.
    */
   private static ResourceBundle resources =
               ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());
   /**
    * Parent component for the chooser dialogs and the error dialogs.
    */
   private MainFrame owner=null;

public PathConfigPanel(MainFrame owner)
{
   this.owner=owner;
   try {
      buildLayout();
   } catch (Exception e) {
      e.printStackTrace();
   }
}

private void buildLayout() throws java.lang.Exception
{

   this.setPreferredSize(new Dimension(308,125));
   
      this.setMinimumSize(new Dimension(308,125));
      this.setMaximumSize(new Dimension(308,125));
      nameField.setPreferredSize(new Dimension(100,25));
      nameField.setMinimumSize(new Dimension(100,25));
      nameField.setText("");
      nameField.setToolTipText(resources.getString("303"));
      nameField.setHorizontalAlignment(JTextField.LEFT);
      // The name and source field listeners do nothing; only the target field reacts when it loses
      // focus.
      nameField.addFocusListener(new FocusListener()
      {

         public void focusGained(FocusEvent e)
         {
         }

         public void focusLost(FocusEvent e)
         {
         }

      });
      sourceField.setPreferredSize(new Dimension(100,25));
      sourceField.setMinimumSize(new Dimension(100,25));
      sourceField.setText("");
      sourceField.setToolTipText(resources.getString("304"));
      sourceField.setHorizontalAlignment(JTextField.LEFT);
      sourceField.addFocusListener(new FocusListener()
      {

         public void focusGained(FocusEvent e)
         {
         }

         public void focusLost(FocusEvent e)
         {
         }

      });
      targetField.setPreferredSize(new Dimension(100,25));
      targetField.setMinimumSize(new Dimension(100,25));
      targetField.setText("");
      targetField.setToolTipText(resources.getString("305"));
      targetField.setHorizontalAlignment(JTextField.LEFT);
      targetField.addFocusListener(new FocusListener()
      {

         public void focusGained(FocusEvent e)
         {
         }

         // Moving the caret to 0 scrolls a long path back to its start.
         public void focusLost(FocusEvent e)
         {
            PathConfigPanel.this.resetTargetCaret(e);
         }

      });
      nameLabel.setMinimumSize(new Dimension(100,16));
      
         nameLabel.setText(resources.getString("302"));
         nameLabel.setLabelFor(nameField);
      sourceLabel.setMinimumSize(new Dimension(100,16));
      
         sourceLabel.setText(resources.getString("300"));
         sourceLabel.setLabelFor(sourceField);
      targetLabel.setMinimumSize(new Dimension(100,16));
      
         targetLabel.setText(resources.getString("301"));
      sourceBrowseButton.setText(resources.getString("203"));
      sourceBrowseButton.setMinimumSize(new Dimension(73,25));
      // The mnemonic is the first character of the bundle text, so an empty string there throws
      // StringIndexOutOfBoundsException.
      sourceBrowseButton.setMnemonic(resources.getString("204").charAt(0));
      sourceBrowseButton.addActionListener(new java.awt.event.ActionListener()
      {

         public void actionPerformed(java.awt.event.ActionEvent e)
         {
            PathConfigPanel.this.chooseSource(e);
         }

      });
      // Leaving the source browse button resets the source field's caret, so a path just written
      // into it shows from its start.
      sourceBrowseButton.addFocusListener(new FocusListener()
      {

         public void focusGained(FocusEvent e)
         {
         }

         public void focusLost(FocusEvent e)
         {
            PathConfigPanel.this.resetSourceCaret(e);
         }

      });
      sourceBrowseButton.setToolTipText(resources.getString("206"));
      targetBrowseButton.setText(resources.getString("203"));
      targetBrowseButton.setMinimumSize(new Dimension(73,25));
      targetBrowseButton.setMnemonic(resources.getString("205").charAt(0));
      targetBrowseButton.addActionListener(new java.awt.event.ActionListener()
      {

         public void actionPerformed(java.awt.event.ActionEvent e)
         {
            PathConfigPanel.this.chooseTarget(e);
         }

      });
      targetBrowseButton.setToolTipText(resources.getString("207"));

      targetBrowseButton.addFocusListener(new FocusListener()
      {

         public void focusGained(FocusEvent e)
         {
         }

         public void focusLost(FocusEvent e)
         {
            PathConfigPanel.this.resetTargetCaret(e);
         }

      });
      jspRadio = new JRadioButton(resources.getString("208"));

      jspRadio.setSize(new Dimension(73,25));
      jspRadio.setSelected(true);
      jspRadio.setToolTipText(resources.getString("225"));
      servletRadio = new JRadioButton(resources.getString("2008"));

      servletRadio.setSize(new Dimension(73,25));
      servletRadio.setSelected(false);
      servletRadio.setToolTipText(resources.getString("226"));

      // Labels go in column 0 and fields in column 1. Weight 1.0 lets the fields take the spare
      // width. Browse buttons go in column 2, and the radio panel sits in row 3 under the fields.
      this.setLayout(layout);

      this.add(sourceField,
               new GridBagConstraints(1,0,1,1,1.0,0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0,0,5,12),0,0));

      this.add(targetField,
               new GridBagConstraints(1,1,1,1,1.0,0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0,0,5,12),0,0));

      this.add(nameField,
               new GridBagConstraints(1,2,1,1,1.0,0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0,0,5,12),0,0));

      this.add(sourceLabel,
               new GridBagConstraints(0,0,1,1,0.0,0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0,10,5,12),0,0));

      this.add(targetLabel,
               new GridBagConstraints(0,1,1,1,0.0,0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0,10,5,12),0,0));

      this.add(nameLabel,
               new GridBagConstraints(0,2,1,1,0.0,0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0,10,5,12),0,0));

      this.add(sourceBrowseButton,
               new GridBagConstraints(2,0,1,1,0.0,0.0,
                                      GridBagConstraints.SOUTHEAST,
                                      GridBagConstraints.NONE,
                                      new Insets(0,0,5,10),0,0));

      this.add(targetBrowseButton,
               new GridBagConstraints(2,1,1,1,0.0,0.0,
                                      GridBagConstraints.SOUTHEAST,
                                      GridBagConstraints.NONE,
                                      new Insets(0,0,5,10),0,0));

      // Holding both radio buttons in one panel lets them share the single field-column cell; the
      // servlet button's weight of 1.0 pushes it to the right end.
      JPanel radioPanel = new JPanel();
      radioPanel.setLayout(layout);

      ButtonGroup group = new ButtonGroup();
      group.add(jspRadio);
      group.add(servletRadio);

      radioPanel.add(jspRadio,
                     new GridBagConstraints(0,0,1,1,0.0,0.0,
                                            GridBagConstraints.SOUTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0,0,0,16),0,0));

      radioPanel.add(servletRadio,
                     new GridBagConstraints(2,0,1,1,1.0,0.0,
                                            GridBagConstraints.SOUTHEAST,
                                            GridBagConstraints.NONE,
                                            new Insets(0,16,0,0),0,0));

      this.add(radioPanel,
               new GridBagConstraints(1,3,1,1,1.0,0.0,
                                      GridBagConstraints.SOUTHEAST,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0,0,0,10),0,0));

      // Focus is requested for the source field while the panel is still being built.
      sourceField.requestFocus();

   }
/**
 * These accessors hand out the live components and their text, so changes made through them show
 * in the form at once.
 */
public JButton getTargetBrowseButton(){
    return targetBrowseButton;
}
   public JTextField getNameField() {
      return nameField;
   }
   public JTextField getSourceField() {
      return sourceField;
   }
   public JTextField getTargetField() {
      return targetField;
   }
   public String getNameText()
   {
      return nameField.getText();
   }

   public String getSourceText() {
      return sourceField.getText();
   }
   public String getTargetText() {
      return targetField.getText();
   }
   public void setNameText(String text) {
      nameField.setText(text);
   }
   public void setSourceText(String text) {
      sourceField.setText(text);
   }
   public void setTargetText(String text) {
      targetField.setText(text);
   }
   
   /**
    * Returns whichever of the three text fields currently has focus, or null when none does, for
    * example while a browse button is focused.
    */
   public JTextField getFocusedField()
   {
   	JTextField focused = null;
   	
   	if (nameField.hasFocus())
   		focused = nameField;
   	
   	if (sourceField.hasFocus())
   		focused = sourceField;
   	else if (targetField.hasFocus())
   		focused = targetField;
   	
   	return focused;
   }

   /**
    * The field changes only when the user approves and a directory is selected; cancelling leaves
    * the old text.
    */
   void chooseSource(java.awt.event.ActionEvent event)
   {
      if (sourceChooser == null)
      {
         sourceChooser = new DirectoryChooser();
         sourceChooser.setApproveButtonToolTipText(resources.getString("306"));
      }
      if (sourceChooser.showDirectoryDialog(owner) == JFileChooser.APPROVE_OPTION )
      {
		 File root = sourceChooser.getSelectedFile();
         if ( root != null )
         {
           setSourceText(sourceChooser.getSelectedFile().getAbsolutePath());
         }
      }
   }

   /**
    * Same flow as chooseSource, using the target chooser and the target field.
    */
   void chooseTarget(java.awt.event.ActionEvent event)
   {
      if (targetChooser == null)
      {
         targetChooser = new DirectoryChooser();
         targetChooser.setApproveButtonToolTipText(resources.getString("307"));
      }
      if (targetChooser.showDirectoryDialog(owner) == JFileChooser.APPROVE_OPTION )
      {
		 File root = targetChooser.getSelectedFile();
         if ( root != null )
         {
           setTargetText(targetChooser.getSelectedFile().getAbsolutePath());
         }
      }
   }
   /**
    * Called from the focus listeners of the target field and the target browse button.
    */
   void resetTargetCaret(FocusEvent e)
   {
      targetField.setCaretPosition(0);
   }
   void resetSourceCaret(FocusEvent e)
   {
      sourceField.setCaretPosition(0);
   }
   
   void resetNameCaret(FocusEvent e)
   {
      nameField.setCaretPosition(0);
   }
   
   /**
    * Checks run in order and the first failure wins; each failure shows an error dialog, moves
    * focus to the offending field and returns false.
    */
   public boolean validateInput()
   {
   	String name = nameField.getText();
      // A blank name is allowed; only a non-blank one is checked.
      if (name!=null && name.trim().length()>0)
      {
      	name = name.trim();
      	// After trimming, a name with an inner space or a leading digit is rejected: " app "
      	// passes as app, but "my app" and "2app" fail. Only the space character is tested.
      	if (name.indexOf(" ")!=-1 || Character.isDigit(name.charAt(0)))
      	{
         	JOptionPane.showMessageDialog(owner, resources.getString("507"), resources.getString("503"), JOptionPane.ERROR_MESSAGE);
         	nameField.requestFocus();
         	return false;
      	}
      }
      
      String source = sourceField.getText();
      String target;
      if (source == null || source.trim().length() == 0) {
         JOptionPane.showMessageDialog(owner, resources.getString("501"), resources.getString("503"), JOptionPane.ERROR_MESSAGE);
         sourceField.requestFocus();
         return false;
      }
      target = targetField.getText();
      if (target == null || target.trim().length() == 0) {
         JOptionPane.showMessageDialog(owner, resources.getString("502"), resources.getString("503"), JOptionPane.ERROR_MESSAGE);
         targetField.requestFocus();
         return false;
      }
      // Source and target are compared after trimming and ignoring case, so /data/Site and "
      // /data/site " are rejected as the same directory.
      if (source.trim().equalsIgnoreCase(target.trim())) {
         JOptionPane.showMessageDialog(owner, resources.getString("505"), resources.getString("503"), JOptionPane.ERROR_MESSAGE);
         targetField.requestFocus();
         return false;
      }
      // Passing validation has a side effect: a missing target directory is created, together with
      // its parents, before true is returned.
      File toDir = new File(target);
      if (!toDir.exists())
      {
         toDir.mkdirs();
      }
      return true;
   }

}
