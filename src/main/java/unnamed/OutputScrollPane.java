/*
 * Read-only text output in a scroll pane: a white, non-editable JTextArea sits in the viewport,
 * with a vertical bar always shown and a horizontal one as needed. Width is held at 588 pixels
 * while height ranges from 180 to 250. Setup errors are printed rather than thrown.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class OutputScrollPane extends JScrollPane {
  public JTextArea textArea = new JTextArea();
  /**
   * Loaded once, on first use of the class; if the bundle is missing, class initialization fails.
   */
  private static ResourceBundle resources = ResourceBundle.getBundle(
      "jasp.ui.resources.JASPUIResource", Locale.getDefault());
  ConvertProgressDialog owner = null;
  
  public OutputScrollPane(ConvertProgressDialog owner) {
    this.owner = owner;
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception {

    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    this.setPreferredSize(new Dimension(588, 210));
    this.setMinimumSize(new Dimension(588, 180));
    this.setMaximumSize(new Dimension(588, 250));
    this.getViewport().add(textArea, null);
    this.setAutoscrolls(true);
    textArea.setEditable(false);
    textArea.setBackground(Color.white);
    textArea.setForeground(UiConstants.TEXT_COLOR);
  }
}
