/*
 * Empty Swing panel with a GridBagLayout, held at a preferred and minimum size of 588 by 270
 * pixels; any setup error is printed, not thrown.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class InfoPanel extends JPanel {
  GridBagLayout layout = new GridBagLayout();

  public InfoPanel() {
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception {

    this.setPreferredSize(new Dimension(588, 270));
    this.setLayout(layout);
    this.setMinimumSize(new Dimension(588, 270));
  }
}
