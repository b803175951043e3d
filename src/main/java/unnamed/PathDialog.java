/*
 * Collects a virtual path and a physical directory in a modal dialog and checks both before
 * accepting them. The constructor builds the layout with texts from a shared resource bundle, and
 * OK runs onOk. onOk checks the virtual path's length, its PathSearcher.parsePath result and
 * whether it matches a row in pathTable, then checks the physical directory through
 * PathSearcher.checkPath. onOk hides the dialog when both fields are empty or the checks pass, and
 * Cancel always hides it; callers then read isConfirmed and the two field getters. The
 * validationPending flag is shared by onOk and VirPathVerifier and decides whether onOk shows its
 * duplicate-path dialog.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog box for adding paths.
 */
public class PathDialog extends JDialog {
  /**
   * Callers read both fields back through the getters after the dialog closes; onOk may first
   * rewrite their text, adding a "/" prefix to the virtual path or a drive prefix to the physical
   * one.
   */
  private JTextField virtualPathField = new JTextField(20);;
  private JTextField physicalPathField = new JTextField(20);;
  private JLabel virtualPathLabel = new JLabel();;
  private JLabel physicalPathLabel = new JLabel();;
  private JButton browseButton = new JButton();
  private JButton okButton = new JButton();;
  private JButton cancelButton = new JButton();;
  /**
   * Set true only by onOk when the physical directory check accepts, and cleared by onCancel;
   * closing with both fields empty hides the dialog without changing it.
   */
  private boolean confirmed = false;
  Container contentPane = getContentPane();
  InputMap focusInputMap = new InputMap();
  InputMap keyInputMap = new InputMap();
  /**
   * The first element of each row holds a virtual path already listed; onOk and VirPathVerifier
   * compare the new virtual path against it, ignoring case.
   */
  ValueListPanel pathTable = null;
  PairTableModel preferences = null;
  MainFrame owner = null;
  /**
   * Loaded once when the class loads, so a missing bundle makes class loading fail; a missing key
   * makes getString throw MissingResourceException.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle(
      "jasp.ui.resources.JASPUIResource", Locale.getDefault());
  /**
   * When false, onOk skips its duplicate-path dialog once; VirPathVerifier clears it on a
   * duplicate, and onOk sets it back to true on a duplicate, an over-long virtual path or a
   * missing physical path.
   */
  private boolean validationPending = true;

  /**
   * Creates a <code>PathDialog</code> with the
   * specified parent unnamed.MainFrame object.
   * @param parent unnamed.MainFrame object.
   * @param  pathTable unnamed.ValueListPanel object
   */
  public PathDialog(MainFrame parent, ValueListPanel pathTable) {
    super(parent);
    owner = parent;
    this.pathTable = pathTable;
    // Because the dialog is modal, setVisible(true) blocks the caller until onOk or onCancel hides
    // it, so isConfirmed only means something after that call returns.
    super.setModal(true);

    // Any exception from buildLayout, such as a missing bundle key or an empty mnemonic value, is
    // only printed; pack is then skipped and the dialog can open partly built.
    try {
      buildLayout();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates dialog box.
   * @throws Exception if the layout cannot be built.
   */
  private void buildLayout() throws Exception {
    this.setTitle(bundle.getString("1003"));
    this.setResizable(false);

    // check if the dialog is greater than the screen and set size correctly
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // buildLayout runs before the constructor calls pack, so this is the size before packing. The
    // dialog is placed a third of the free space from the top-left; for example, a 1920x1080
    // screen and a 600x300 size give (440, 260).
    Dimension frameSize = this.getSize();

    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }

    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    this.setLocation(
        (screenSize.width - frameSize.width) / 3,
        (screenSize.height - frameSize.height) / 3);

    contentPane.setLayout(new GridBagLayout());

    // main panel
    JPanel panel = new JPanel();

    panel.setBackground(UiConstants.BORDER_COLOR);
    panel.setLayout(new GridBagLayout());
    contentPane.add(
        panel,
        new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // setup labels
    virtualPathLabel.setAlignmentX((float) 0.0);
    virtualPathLabel.setText(bundle.getString("1006"));
    // Giving the label a mnemonic and setLabelFor makes that mnemonic move focus into
    // virtualPathField; the physical label below gets no mnemonic.
    virtualPathLabel.setDisplayedMnemonic('V');
    virtualPathLabel.setLabelFor(virtualPathField);
    physicalPathLabel.setLabelFor(physicalPathField);
    physicalPathLabel.setAlignmentX((float) 0.0);
    physicalPathLabel.setText(bundle.getString("1007"));

    browseButton.setToolTipText(bundle.getString("1010"));
    browseButton.setText(bundle.getString("203"));
    // Only the first character of the bundle value becomes the mnemonic; an empty value throws
    // StringIndexOutOfBoundsException, which the constructor catches.
    browseButton.setMnemonic(
        bundle.getString("204").charAt(0));
    // With this false, clicking Browse does not run the focused field's InputVerifier, so the
    // chooser opens even while a field holds a rejected value; Cancel gets the same setting below.
    browseButton.setVerifyInputWhenFocusTarget(false);

    browseButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onBrowse(e);
          }
        });

    // button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());

    okButton.setText(bundle.getString("1011"));
    okButton.setMnemonic(bundle.getString("2006").charAt(0));
    // The fixed 60x25 bounds hold when space is short; the ipadx of 25 in its constraints below
    // widens OK's preferred width.
    okButton.setMaximumSize(new Dimension(60, 25));
    okButton.setMinimumSize(new Dimension(60, 25));

    okButton.setToolTipText(bundle.getString("1013"));
    okButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onOk(e);
          }
        });

    cancelButton.setText(bundle.getString("1012"));
    cancelButton.setMnemonic(bundle.getString("210").charAt(0));
    cancelButton.setMaximumSize(new Dimension(60, 25));
    cancelButton.setMinimumSize(new Dimension(60, 25));

    cancelButton.setToolTipText(bundle.getString("1015"));
    cancelButton.setVerifyInputWhenFocusTarget(false);

    cancelButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onCancel(e);
          }
        });

    // Column 1 has weightx 1.0 and takes the spare width, and SOUTHEAST pushes OK to the right,
    // next to Cancel in column 2.
    buttonPanel.add(
        okButton,
        new GridBagConstraints(
            1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 6), 25, 0));
    buttonPanel.add(
        cancelButton,
        new GridBagConstraints(
            2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 6, 0, 16), 0, 0));
    panel.add(
        buttonPanel,
        new GridBagConstraints(
            0, 2, 1, 2, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

    buttonPanel.setBackground(UiConstants.BORDER_COLOR);

    // path pattern panel
    JPanel pathPanel = new JPanel();
    pathPanel.setLayout(new GridBagLayout());
    // Labels sit in column 0 and the fields in column 1 with weightx 1.0, so the fields absorb
    // extra width; Browse occupies column 2 on the physical row only.
    pathPanel.add(
        virtualPathField,
        new GridBagConstraints(
            1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(10, 0, 5, 12), 0, 0));
    pathPanel.add(
        physicalPathField,
        new GridBagConstraints(
            1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 5, 12), 0, 0));
    pathPanel.add(
        virtualPathLabel,
        new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, 10, 5, 12), 0, 0));
    pathPanel.add(
        physicalPathLabel,
        new GridBagConstraints(
            0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 10, 5, 12), 0, 0));
    pathPanel.add(
        browseButton,
        new GridBagConstraints(
            2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(0, 0, 5, 16), 0, 0));
    panel.add(
        pathPanel,
        new GridBagConstraints(
            0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(6, 6, 6, 6), 0, 0));
    // buttonPanel was already added at row 2; a component has one parent, so adding it again to
    // the same container replaces that entry and these row 1 constraints are the ones used.
    panel.add(
        buttonPanel,
        new GridBagConstraints(
            0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 6, 6, 6), 0, 0));

  }

  /**
   * This is called if option chosen is OK, performs verification on paths.
   * @param e java.awt.event.ActionEvent object.
   */
  void onOk(ActionEvent e) {
    // The checks run in a fixed order: empty fields, virtual length, parsePath, duplicates, an
    // empty physical field, then checkPath. Clearing returnVal or tableOk skips every later block,
    // a failed check shows an error dialog and keeps this dialog visible, and only the last block
    // can set confirmed.
    PathSearcher searcher = new PathSearcher();
    int result = 0;
    boolean tableOk = true;
    boolean returnVal = true;
    String virtPath = getVirtualPath();
    String phyDir = getPhysicalPath();

    // Both fields empty closes the dialog without touching confirmed, so the caller sees its
    // earlier value (false on first use); tableOk false skips every later block.
    if (virtPath.equals("") && phyDir.equals("")) {
      this.setVisible(false);
      returnVal = true;
      tableOk = false;
    }

    // A physical path without a virtual one keeps the dialog open; the length test below cannot
    // fire on empty text, and tableOk false skips the rest.
    if (virtPath.equals("") && !phyDir.equals("")) {
      virtualPathField.requestFocus();
      JOptionPane.showMessageDialog(
          owner, bundle.getString("506"), bundle.getString(
          "503"), JOptionPane.ERROR_MESSAGE);

      this.setVisible(true);
      tableOk = false;
    }

    // A virtual path of 31 or more characters is rejected before parsePath runs, because returnVal
    // false guards that block and all later ones.
    if (virtPath.length() > 30) {
      JOptionPane.showMessageDialog(
          owner, bundle.getString("506"), bundle.getString(
          "503"), JOptionPane.ERROR_MESSAGE);

      virtualPathField.requestFocus();
      this.setVisible(true);
      validationPending = true;
      returnVal = false;
    }

    if (returnVal && tableOk && !virtPath.equals("")) {
      result = searcher.parsePath(virtPath, 2);

      // Only the field gets the "/" prefix, not virtPath; the duplicate loop reads getVirtualPath
      // again, so "docs" is compared as "/docs".
      if (result == PathSearcher.resultRelative) {
        virtualPathField.setText("/" + virtualPathField.getText());
        returnVal = true;
      }

      // Both branches show the same dialog and reject the path, so a resultFound result always
      // blocks OK, with or without a space.
      if (result == PathSearcher.resultFound) {
        searcher.getItems().toString();

        if (virtPath.indexOf(" ") != -1) {
          JOptionPane.showMessageDialog(
              owner, bundle.getString("506"), bundle.getString(
              "503"), JOptionPane.ERROR_MESSAGE);

          virtualPathField.requestFocus();
          this.setVisible(true);
          returnVal = false;
        }
        else {
          JOptionPane.showMessageDialog(
              owner, bundle.getString("506"), bundle.getString(
              "503"), JOptionPane.ERROR_MESSAGE);

          virtualPathField.requestFocus();
          this.setVisible(true);
          returnVal = false;
        }
      }

      if (result == PathSearcher.resultNone) {
        returnVal = true;
      }

      // This loop runs whatever parsePath returned. A row whose first element matches ignoring
      // case, for example "/Docs" against "/docs", rejects the path, and the dialog appears only
      // while validationPending is true.
      for (
          Enumeration<Vector<String>> e2 = pathTable.getRows().elements(); e2.hasMoreElements();) {

        if (e2.nextElement().elementAt(0).equalsIgnoreCase(getVirtualPath())) {

          if (validationPending) {
            JOptionPane.showMessageDialog(
                owner, bundle.getString("508"), bundle.getString(
                "503"), JOptionPane.ERROR_MESSAGE);
          }

          virtualPathField.requestFocus();
          this.setVisible(true);
          validationPending = true;
          returnVal = false;
        }
      }
    }

    // Reached only after the virtual path passed; an empty physical field is reported here and
    // tableOk false skips checkPath.
    if (returnVal && !virtPath.equals("") && phyDir.equals("")) {
      physicalPathField.requestFocus();
      JOptionPane.showMessageDialog(
          owner, bundle.getString("506"), bundle.getString(
          "503"), JOptionPane.ERROR_MESSAGE);

      this.setVisible(true);
      tableOk = false;
    }

    if (tableOk && returnVal) {
      result = 0;
      // dirWritable accepts unless the slash rule rejects it, and resultNone accepts; pathMissing
      // and dirReadOnly show an error and keep the dialog open.
      result = searcher.checkPath(phyDir);

      if (result == PathSearcher.dirWritable) {

        // A writable directory is still rejected if its text contains "/" where "/" is not the
        // file separator (on Windows it is the virtual path's separator, not a folder's).
        if (phyDir.indexOf("/") != -1 && File.separatorChar != '/') {
          JOptionPane.showMessageDialog(
              owner, bundle.getString("506"), bundle.getString(
              "503"), JOptionPane.ERROR_MESSAGE);

          this.setVisible(true);
          returnVal = false;
        }
        else {
          this.setVisible(false);
          confirmed = true;
          returnVal = true;
        }
      }

      // A missing directory also sets validationPending back to true, so the next duplicate dialog
      // shows again.
      if (result == PathSearcher.pathMissing) {
        physicalPathField.requestFocus();
        JOptionPane.showMessageDialog(
            owner, bundle.getString("506"), bundle.getString(
            "503"), JOptionPane.ERROR_MESSAGE);

        this.setVisible(true);
        returnVal = false;
        validationPending = true;
      }

      if (result == PathSearcher.dirReadOnly) {
        physicalPathField.requestFocus();
        JOptionPane.showMessageDialog(
            owner, bundle.getString("506"), bundle.getString(
            "503"), JOptionPane.ERROR_MESSAGE);

        this.setVisible(true);
        returnVal = false;
      }

      if (result == PathSearcher.resultNone) {
        confirmed = true;
        this.setVisible(false);
        returnVal = true;
      }

      // phyDir is never empty here, because every path with an empty physical field clears tableOk
      // first. On Windows a leading separator gets the drive prefix of user.dir, e.g. user.dir
      // "C:\work" and "\data" give "C:\data"; a user.dir without a drive leaves the path as it is.
      // This runs after the dialog is hidden, so callers read the rewritten text.
      if (((phyDir.charAt(0)) == (File.separatorChar)) && AppUtil.isWindows()) {
        String userDir = System.getProperty("user.dir");

        if (userDir != null && userDir.indexOf(':') == 1) {
          // The first three characters are the drive letter, the colon and the next character, for
          // example "C:\" from "C:\work"; a lone "\" becomes just "C:\". Only a dirWritable result
          // is rewritten.
          String drive = userDir.substring(0, 3);

          if (result == PathSearcher.dirWritable) {

            if (phyDir.length() > 1) {
              physicalPathField.setText(drive + phyDir.substring(1));
            }
            else {
              physicalPathField.setText(drive);
            }
          }
        }
      }
    }
  }

  /**
   * This is called if option chosen is CANCEL, cancels choice.
   * @param e event object
   */
  void onCancel(ActionEvent e) {
    // Clearing confirmed here means a dialog reused after an earlier OK reports only the latest
    // choice.
    confirmed = false;
    this.setVisible(false);
  }

  /**
   * This is called if Browse is chosen, displays directory chooser.
   * @param e event object
   */
  void onBrowse(ActionEvent e) {
    // The chooser opens with this dialog as its parent; only an approved, non-null selection
    // replaces the physical field, and onOk checks that path again when OK is pressed.
    DirectoryChooser chooser = new DirectoryChooser();
    chooser.setApproveButtonToolTipText(bundle.getString("1014"));
    int option = chooser.showDirectoryDialog(this);

    if ((option == DirectoryChooser.APPROVE_OPTION)
        && (chooser.getSelectedFile() != null)) {
      setPhysicalPath(chooser.getSelectedFile().getAbsolutePath());
    }
  }

  /**
   * Populates virtual path field.
   * @param s path name desired.
   */
  public void setVirtualPath(String s) {
    // Setting text here runs none of onOk's checks; they run only when OK is pressed.
    virtualPathField.setText(s);
  }

  /**
   * Populates physical path field.
   * @param s path name desired.
   */
  public void setPhysicalPath(String s) {
    physicalPathField.setText(s);
  }

  /**
   * Determine if user pressed OK or CANCEL button.
   * @return <code>true</code> if the user pressed the <code>OK</code> button,
   *	<code>false</code> otherwise.
   */
  public boolean isConfirmed() {
    return confirmed;
  }

  /**
   * Obtain virtual path name.
   * @return <code>String</code> representing the virtual path.
   */
  public String getVirtualPath() {
    return virtualPathField.getText();
  }

  /**
   * Obtain physical path name.
   * @return <code>String</code> representing the physical path.
   */
  public String getPhysicalPath() {
    return physicalPathField.getText();
  }

  /**
   * The FocusEvent is not read; selecting all only when the field has text lets typing replace an
   * existing path, and selectPhysicalText does the same for the physical field.
   */
  void selectVirtualText(FocusEvent e) {
    if (!getVirtualPath().equals("")) {
      virtualPathField.selectAll();
    }
  }

  void selectPhysicalText(FocusEvent e) {
    if (!getPhysicalPath().equals("")) {
      physicalPathField.selectAll();
    }
  }

  /**
   * Performs verification on physical paths.
   */
  class PhyDirVerifier extends InputVerifier {
    private final PathDialog owner;

    /**
     * Default constructor.
     */
    PhyDirVerifier() {
      owner = PathDialog.this;
    }

    /**
     * An empty field passes so focus can leave it; dirWritable and resultNone pass, while
     * pathMissing and dirReadOnly fail and request focus back. An InputVerifier returning false
     * keeps focus in the field, and unlike onOk this shows no dialog and applies no slash rule.
     */
    public boolean verify(JComponent input) {
      JTextField theField = (JTextField) input;
      String phyPath = theField.getText();

      PathSearcher searcher = new PathSearcher();
      boolean returnVal = false;

      if (phyPath.equals("")) {
        returnVal = true;
      }

      if (!phyPath.equals("")) {
        int result = 0;
        result = searcher.checkPath(phyPath);

        if (result == PathSearcher.dirWritable) {
          returnVal = true;
        }

        if (result == PathSearcher.pathMissing) {
          physicalPathField.requestFocus();
          returnVal = false;

          validationPending = true;
        }

        if (result == PathSearcher.dirReadOnly) {
          physicalPathField.requestFocus();
          returnVal = false;
        }

        if (result == PathSearcher.resultNone) {
          returnVal = true;
        }

      }

      return returnVal;
    }
  }

  class VirPathVerifier extends InputVerifier {
    /**
     * This field hides the dialog's MainFrame owner inside the class, so owner.setVisible below
     * targets this dialog, not the main frame.
     */
    private final PathDialog owner;

    VirPathVerifier() {
      owner = PathDialog.this;
    }

    /**
     * An empty field passes and resultNone passes; resultRelative and resultFound fail without
     * adding the "/" prefix that onOk adds. A duplicate leaves the return value unchanged and only
     * clears validationPending, so the next onOk skips its duplicate dialog once.
     */
    public boolean verify(JComponent c) {
      JTextField theField = (JTextField) c;
      boolean returnVal = false;
      PathSearcher searcher = new PathSearcher();
      String virPath = theField.getText();

      if (virPath.equals("")) {
        returnVal = true;
      }

      if (!virPath.equals("")) {
        int result = 0;
        result = searcher.parsePath(virPath, 2);

        if (result == PathSearcher.resultRelative) {
          virtualPathField.requestFocus();

          returnVal = false;
        }

        if (result == PathSearcher.resultFound) {
          searcher.getItems().toString();
          virtualPathField.requestFocus();
          returnVal = false;

        }

        if (result == PathSearcher.resultNone) {
          returnVal = true;
        }

        for (
            Enumeration<Vector<String>> e2 = pathTable.getRows().elements(); e2.hasMoreElements();) {

          // This compares the dialog's virtual field through getVirtualPath, not the text of the
          // component being verified.
          if (e2.nextElement().elementAt(0).equalsIgnoreCase(getVirtualPath())) {
            owner.setVisible(true);
            virtualPathField.requestFocus();
            validationPending = false;
          }
        }
      }

      return returnVal;
    }
  }
}
