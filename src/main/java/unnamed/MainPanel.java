/*
 * Swing panel with a GridBagLayout, preferred and minimum size of 600 by 370 pixels and the
 * UiConstants.BORDER_COLOR background; setup errors are printed, not thrown.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class MainPanel extends JPanel {
  GridBagLayout layout = new GridBagLayout();

  public MainPanel() {
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception {

    this.setPreferredSize(new Dimension(600, 370));
    this.setLayout(layout);
    this.setMinimumSize(new Dimension(600, 370));
    this.setBackground(UiConstants.BORDER_COLOR);

  }
}
