/*
 * Builds the fixed-height bottom bar of the main window with Help, Convert and Exit buttons,
 * labelled from a resource bundle by numeric keys. Help opens a local help file through a shell
 * command, Convert checks the directory panel and shows a centred progress dialog, and Exit hands
 * over to the owner frame.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel {
  Runtime runtime = Runtime.getRuntime();
  /**
   * Windows command line; the help path is appended after a single space.
   */
  String browserCommand = "rundll32 url.dll,FileProtocolHandler";
  GridBagLayout layout = new GridBagLayout();
  JButton helpButton = new JButton();
  JButton exitButton = new JButton();
  JButton convertButton = new JButton();
  /**
   * Loaded once, when the class is initialised, for the default locale; a missing bundle makes
   * class initialisation fail.
   */
  private static ResourceBundle messages = ResourceBundle
      .getBundle("jasp.ui.resources.JASPUIResource",
          Locale.getDefault());
  MainFrame owner;

  public ButtonPanel(MainFrame owner) {
    this.owner = owner;
    try {
      buildLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fixes the bar at 588 by 43 pixels. A missing key or an empty mnemonic string throws here, and
   * the constructor only prints the exception, leaving the buttons as far as they were set up.
   */
  private void buildLayout() throws Exception {
    this.setPreferredSize(new Dimension(588, 43));
    this.setLayout(layout);
    this.setMinimumSize(new Dimension(588, 43));
    this.setMaximumSize(new Dimension(588, 43));
    helpButton.setText(messages.getString("200"));
    helpButton.setMaximumSize(new Dimension(73, 27));
    helpButton.setMinimumSize(new Dimension(73, 27));
    helpButton.setMnemonic(messages.getString("201").charAt(
        0));
    helpButton.setToolTipText(messages.getString("202"));
    helpButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        openInBrowser(e);
      }
    });
    convertButton.setMinimumSize(new Dimension(73, 27));
    convertButton.setText(messages.getString("209"));
    convertButton.setMnemonic(messages.getString("210")
        .charAt(0));
    convertButton.setToolTipText(messages.getString("211"));
    convertButton.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e) {
        convert(e);
      }
    });
    exitButton.setMinimumSize(new Dimension(73, 27));
    exitButton.setText(messages.getString("212"));
    exitButton.setMaximumSize(new Dimension(73, 27));
    exitButton.setToolTipText(messages.getString("214"));
    exitButton.setMnemonic(messages.getString("213")
        .charAt(0));
    exitButton.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e) {
        exit(e);
      }
    });
    this.add(helpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.SOUTHWEST,
        GridBagConstraints.NONE, new Insets(8, 16, 8, 0),
        20, 0));
    // Weight 1.0 gives this column all spare width, keeping Help at the left and Exit at the
    // right.
    this.add(convertButton,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.SOUTHEAST,
            GridBagConstraints.NONE,
            new Insets(8, 0, 8, 10), 15, 0));
    this.add(exitButton, new GridBagConstraints(2, 0, 1, 1, 0.0,
        0.0,
        GridBagConstraints.SOUTHEAST,
        GridBagConstraints.HORIZONTAL, new Insets(8,
            0, 8, 16), 10, 0));
    setBackground(UiConstants.BORDER_COLOR);
  }

  /**
   * Nothing opens when validation fails. The dialog is centred and clamped at 0; for example, a
   * 400 by 300 dialog on a 1280 by 800 screen goes to (440, 250).
   */
  void convert(ActionEvent e) {
    if (owner.directoryPanel.validateInput()) {
      ConvertProgressDialog dialog = new ConvertProgressDialog(owner);
      Dimension dlgSize = dialog.getSize();
      Dimension screenSize = this.getToolkit().getScreenSize();
      dialog.setLocation(Math.max(0,
          (screenSize.width - dlgSize.width) / 2),
          Math.max(0,
              (screenSize.height - dlgSize.height) / 2));
      dialog.setVisible(true);
    }
  }

  void openInBrowser(ActionEvent e) {
    try {
      File f = new File(UiConstants.GUI_HELP_PATH);
      // Runtime.exec with a single string splits it at whitespace, so a help path containing
      // spaces reaches the command as several arguments.
      if (f.exists())
        runtime.exec(browserCommand + " "
            + UiConstants.GUI_HELP_PATH);
      else {
        JOptionPane.showMessageDialog(owner, messages
            .getString("2030"));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  void exit(ActionEvent e) {
    owner.exit();
  }

}
