/*
 * A background panel fixed at 600 by 370 through equal preferred and minimum sizes, laid out with
 * a GridBagLayout and filled with the shared border color.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class BackgroundPanel extends JPanel {
   GridBagLayout layout = new GridBagLayout();

public BackgroundPanel() {
   try {
      initLayout();
   } catch (Exception e) {
      e.printStackTrace();
   }
}

private void initLayout() throws java.lang.Exception {
   
   setPreferredSize(new Dimension(600,370));
   setLayout(layout);
   setMinimumSize(new Dimension(600,370));
   setBackground(UiConstants.BORDER_COLOR);
}
}
