/*
 * Shows a modal dialog holding an about panel and an OK button that disposes it. The constructor
 * makes the components and calls buildUi, which takes its title and button text from the resource
 * bundle and positions the dialog relative to the owner frame. Any exception during building is
 * printed and the dialog keeps what was built so far.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog showing an info panel with an OK button.
 */
public class InfoDialog extends JDialog {

    private MainFrame owner;
    private JButton okButton;
    private AboutPanel aboutPanel;
    private GridBagLayout layout;
    private static ResourceBundle messages = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());

    public InfoDialog(MainFrame _owner) {
        // The owner must not be null, because buildUi reads its location and size.
        super(_owner);
        owner = _owner;

        okButton = new JButton();
        aboutPanel = new AboutPanel();
        layout = new GridBagLayout();
        setModal(true);
        try {
            buildUi();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void buildUi() {
        setTitle(messages.getString("115"));
        Point topLocation = owner.getLocation();
        Dimension size = owner.getSize();
        // The dialog is offset by a quarter of the owner's size; an owner at (100, 50) sized 800 x
        // 600 places it at (300, 200).
        setLocation(topLocation.x + size.width / 4, topLocation.y + size.height / 4);

        JPanel dialogPanel = new JPanel();
        dialogPanel.setBackground(UiConstants.BORDER_COLOR);

        dialogPanel.setLayout(layout);

        getContentPane().setLayout(new GridBagLayout());
        // The panel set up above is replaced here, and only this new panel is added to the content
        // pane.
        dialogPanel = new JPanel();
        dialogPanel.setPreferredSize(new Dimension(320, 220));
        dialogPanel.setMinimumSize(new Dimension(320, 220));
        // Both the window and the panel are fixed at 320 x 220.
        setSize(320, 220);
        dialogPanel.setBackground(UiConstants.BORDER_COLOR);
        dialogPanel.setLayout(new GridBagLayout());
        getContentPane().add(dialogPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        okButton.setText(messages.getString("1011"));
        // The mnemonic is the first character of its resource string.
        okButton.setMnemonic(messages.getString("2006").charAt(0));
        okButton.setMaximumSize(new Dimension(60, 25));
        okButton.setMinimumSize(new Dimension(60, 25));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                onOkClicked(actionevent);
            }
        });
        dialogPanel.add(aboutPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 6, 10), 0, 0));

        // The button keeps its size in the lower right.
        dialogPanel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
    }

    /**
     * Closes the dialog.
     */
    public void onOkClicked(ActionEvent actionevent) {
        dispose();
    }
}
