/*
 * Builds a fixed-size panel of centred labels, with texts looked up by key in a resource bundle
 * and an optional logo loaded from the application home. The constructor runs layoutComponents
 * once. That method first sets the texts and sizes, then tries to load the logo. Whether the logo
 * loaded picks one of two GridBagLayout row orders.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class AboutPanel extends JPanel {
	/**
	 * Loaded once for the default locale when the class initialises, and shared by every instance;
	 * a missing bundle makes class loading fail.
	 */
	private static ResourceBundle resources = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource",
			Locale.getDefault());

	Border border = new EtchedBorder();
	JLabel copyrightLabel = new JLabel();
	JLabel titleLabel = new JLabel();
	JLabel versionLabel = new JLabel();
	JLabel logoLabel;
	JLabel urlLabel = new JLabel();
	JLabel statusLabel = new JLabel();
	GridBagLayout layout = new GridBagLayout();

	public AboutPanel() {
		try {
			layoutComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void layoutComponents() throws Exception {
		// Preferred and minimum size are equal, so the panel asks for 280 by 150 pixels.
		setPreferredSize(new Dimension(280, 150));
		setMinimumSize(new Dimension(280, 150));
		titleLabel.setText(resources.getString("113"));

		copyrightLabel.setText(resources.getString("112"));
		copyrightLabel.setMinimumSize(new Dimension(120, 16));
		copyrightLabel.setPreferredSize(new Dimension(120, 16));
		copyrightLabel.setMaximumSize(new Dimension(140, 16));
		copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);

		String installPath = AppUtil.getAppHome();
		ImageIcon image;
		// logoLabel stays null when the application home is unknown or the logo image is missing.
		// That null selects the layout without a logo row.
		if (installPath != null) {
			// The logo path is the home directory, the platform separator and a file name read
			// from the bundle.
			installPath = installPath + File.separator + resources.getString("119");
			image = new ImageIcon(installPath);
			// ImageIcon does not throw for a missing or unreadable file; its width is then not
			// positive, which this check detects.
			if (image.getIconWidth() > 0) {
				logoLabel = new JLabel("J-ASP", image, SwingConstants.CENTER);
			}
		}
		versionLabel.setText(resources.getString("114"));
		versionLabel.setMinimumSize(new Dimension(270, 16));
		versionLabel.setPreferredSize(new Dimension(270, 16));
		versionLabel.setMaximumSize(new Dimension(270, 16));
		versionLabel.setHorizontalAlignment(SwingConstants.CENTER);

		urlLabel.setText(resources.getString("118"));
		urlLabel.setMinimumSize(new Dimension(140, 16));
		urlLabel.setPreferredSize(new Dimension(140, 16));
		urlLabel.setMaximumSize(new Dimension(160, 16));
		urlLabel.setHorizontalAlignment(SwingConstants.CENTER);

		setLayout(layout);
		if (logoLabel == null) {
			this.add(copyrightLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			this.add(titleLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
			this.add(urlLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(1, 10, 0, 10), 0, 0));
			this.add(versionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));

		} else {
			// With a logo in row 0, the version and url each move down one row. The version's top
			// inset drops from 10 to 1 so the block stays close under the image.
			this.add(copyrightLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			this.add(titleLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
			this.add(urlLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(1, 10, 0, 10), 0, 0));
			this.add(versionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(1, 10, 0, 10), 0, 0));

			this.add(logoLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
					GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		}

	}

}
