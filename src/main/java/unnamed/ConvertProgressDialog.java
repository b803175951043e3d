/*
 * Shows a modal progress window for an ASP conversion and creates the converter that works with
 * it. The owner constructor lays out a status label, a progress bar, a log pane and Cancel and
 * Report buttons, then reads the owner's directory panel to build either a JSP or a servlet
 * converter, passing this dialog as its first argument. The ProgressListener methods update the
 * label, log and bar, and completeProgress fills the bar. onConversionDone switches the Cancel
 * button to its finished text and enables Report, which changes what onCancelClicked does.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

/**
 * Dialog showing the progress and log of an ASP conversion.
 */
public class ConvertProgressDialog extends JDialog implements ProgressListener {
    /**
     * Created in buildUi, so it stays null when the no-argument constructor is used.
     */
    private Task converter;
    public JProgressBar progressBar;
    public JLabel statusLabel;
    public OutputScrollPane logPanel;
    public JButton cancelButton;
    public JButton reportButton;
    /**
     * Counts incrementProgress calls and is the value shown by the bar; nothing shown here resets
     * it.
     */
    public int progressCount;
    private MainFrame mainFrame;
    GridBagLayout layout;
    MainPanel contentPanel;
    /**
     * Loaded once for the class with the default locale; the keys are numeric strings, and
     * getBundle throws MissingResourceException if the bundle cannot be found.
     */
    private static ResourceBundle messages = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());
    Runtime runtime;
    String reportCommand;

    /**
     * Creates the components but lays nothing out and sets no owner, runtime, report command or
     * converter.
     */
    public ConvertProgressDialog() {
        progressCount = 0;
        progressBar = new JProgressBar();
        logPanel = new OutputScrollPane(this);
        cancelButton = new JButton();
        reportButton = new JButton();
        statusLabel = new JLabel();
    }

    public ConvertProgressDialog(MainFrame owner) {
        // The true argument makes the dialog modal over the main frame.
        super(owner, true);
        progressCount = 0;
        mainFrame = owner;
        setTitle("ASP to JSP/Servlet Conversion");
        statusLabel = new JLabel();
        runtime = Runtime.getRuntime();
        // The report path is appended after a space and run through Runtime.exec; rundll32 with
        // url.dll's FileProtocolHandler opens the file with its associated Windows program.
        reportCommand = "rundll32 url.dll,FileProtocolHandler";

        progressBar = new JProgressBar();
        try {
            // Any exception thrown while building is dropped here.
            buildUi();
        } catch (Exception exception) {
        }
    }

    // Lays out the dialog and creates the JSP or servlet converter.
    private void buildUi() {
        layout = new GridBagLayout();

        InfoPanel infoPanel = new InfoPanel();

        statusLabel.setText("Converting ...");
        infoPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 6), 0, 0));
        infoPanel.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 12, 6), 0, 0));
        // The range is 0 to 100 until setMaximum replaces the maximum.
        progressBar.setMaximum(100);
        progressBar.setMinimum(0);
        progressBar.setForeground(new Color(51, 102, 153));
        progressBar.setStringPainted(true);
        progressBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

        setSize(UiConstants.DIALOG_WIDTH, UiConstants.DIALOG_HEIGHT);
        // The same GridBagLayout object is also given to the buttons panel; it stores constraints
        // per component, so both containers can use it.
        getContentPane().setLayout(layout);
        contentPanel = new MainPanel();

        logPanel = new OutputScrollPane(this);
        infoPanel.add(logPanel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0));

        getContentPane().add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(infoPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 6, 0, 6), 0, 0));

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(layout);

        cancelButton = new JButton();
        cancelButton.setText(messages.getString("218"));
        cancelButton.setMnemonic(messages.getString("219").charAt(0));
        cancelButton.setToolTipText(messages.getString("220"));
        cancelButton.setMaximumSize(new Dimension(73, 27));
        cancelButton.setMinimumSize(new Dimension(73, 27));
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                onCancelClicked(actionevent);
            }
        });
        reportButton = new JButton();
        reportButton.setText(messages.getString("221"));
        reportButton.setMnemonic(messages.getString("222").charAt(0));
        reportButton.setToolTipText(messages.getString("223"));
        reportButton.setMaximumSize(new Dimension(73, 27));
        reportButton.setMinimumSize(new Dimension(73, 27));
        // Stays disabled until onConversionDone enables it.
        reportButton.setEnabled(false);

        reportButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                onReportClicked(actionevent);
            }
        });
        // Column 1 takes all the extra width (weightx 1.0) and both buttons anchor south-east, so
        // Report and Cancel sit together at the right edge.
        buttonsPanel.add(reportButton, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(8, 0, 8, 10), 5, 0));

        buttonsPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(8, 0, 8, 16), 10, 0));

        buttonsPanel.setBackground(UiConstants.BORDER_COLOR);

        contentPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 6, 10, 6), 0, 0));

        // The virtual path map from the path list panel goes to whichever converter is created.
        Hashtable virtualPaths = mainFrame.pathListPanel.toMap();

        if (mainFrame.directoryPanel.jspRadio.isSelected()) {
            setTitle("Migrates from ASP to JSP ");
            converter = new AspConverter(this, mainFrame.directoryPanel.sourceField.getText(), mainFrame.directoryPanel.targetField.getText(), mainFrame.directoryPanel.nameField.getText(), virtualPaths);
        } else {
            setTitle("Migrates from ASP to Servlet");
            // The name and target field values are passed in the opposite order from the JSP
            // branch.
            converter = new AspConversionThread(this, mainFrame.directoryPanel.sourceField.getText(), mainFrame.directoryPanel.nameField.getText(), mainFrame.directoryPanel.targetField.getText(), virtualPaths);
        }
    }

    /**
     * Stops the conversion if it is still running, then closes the dialog.
     */
    public void onCancelClicked(ActionEvent actionevent) {
        // The converter starts in buildUi, and the button shows the "218" (Cancel) text while it
        // runs. After onConversionDone it shows "215" (Done), so a click just closes the dialog.
        if (cancelButton.getText().equals(messages.getString("218"))) {
            converter.execute();
        }
        dispose();
    }

    /**
     * Opens the migration report if it exists.
     */
    public void onReportClicked(ActionEvent actionevent) {
        try {
            // The report is only opened if the file exists under the application's logs folder.
            if ((new File(UiConstants.REPORT_PATH)).exists()) {
                runtime.exec(reportCommand + " " + UiConstants.REPORT_PATH);
            } else {
                JOptionPane.showMessageDialog(mainFrame, "Not found the Migration Report");
            }
        } catch (Exception exception) {
            // Failures from exec are only printed; the dialog stays open.
            exception.printStackTrace();
        }
    }

    /**
     * Switches the buttons to their state after the conversion.
     */
    public void onConversionDone() {
        // Changing the text is what stops onCancelClicked from calling the converter's execute
        // a second time.
        cancelButton.setText(messages.getString("215"));
        // The mnemonic is the first character of the resource string, so an empty string would
        // throw here.
        cancelButton.setMnemonic(messages.getString("216").charAt(0));
        cancelButton.setToolTipText(messages.getString("217"));
        reportButton.setEnabled(true);
    }

    public void setStatus(String text) {
        statusLabel.setText(text);
    }

    public void appendLog(String text) {
        logPanel.textArea.append(text + "\n");
    }

    public void completeProgress() {
        // Jumps straight to the maximum whatever progressCount is, so the bar ends full even if
        // fewer steps were counted.
        progressBar.setValue(progressBar.getMaximum());
    }

    public void setMaximum(int max) {
        // Changing the maximum does not reset progressCount; with a maximum of 50, each
        // incrementProgress moves the bar 2%.
        progressBar.setMaximum(max);
    }

    public void incrementProgress() {
        // Pre-increment means the first call shows 1; with a maximum of 20, twenty calls fill the
        // bar.
        progressBar.setValue(++progressCount);
    }
}
