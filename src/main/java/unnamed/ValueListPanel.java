/*
 * Swing panel that shows a two-column table of path pairs, held in a PairTableModel and drawn by
 * VirtualPathPanel, with two buttons beside it. One button clears the selection in the parent
 * frame's path list and opens a PathDialog to add a pair; the other removes the selected row.
 * After a confirmed add or setRows, the table gets two keystroke bindings from the resource bundle
 * that move focus to the add button or to the directory panel's target browse button. toMap turns
 * the rows into a table keyed by the lower-cased first column.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ValueListPanel extends JPanel {

	GridBagLayout layout = new GridBagLayout();
	JButton addButton;
	JButton deleteButton = new JButton();
	MainFrame parent = null;
	PairTableModel model = new PairTableModel();
	ImageIcon buttonIcon;
	ImageIcon altButtonIcon;
	/**
	 * Button text, mnemonics, tooltips, keystrokes and action names are all looked up here by key.
	 * A missing key throws MissingResourceException; the constructor catches and prints it, which
	 * leaves the layout partly built.
	 */
	private static ResourceBundle resources = ResourceBundle.getBundle(
			"jasp.ui.resources.JASPUIResource", Locale.getDefault());

	/**
	 * Created during field initialization, before the constructor body assigns parent and
	 * directoryPanel, so both are still null at that point.
	 */
	VirtualPathPanel table = new VirtualPathPanel(model, this);
	PathConfigPanel directoryPanel = null;

	public ValueListPanel(MainFrame p, PathConfigPanel d) {
		this.parent = p;
		this.directoryPanel = d;
		try {
			buildLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildLayout() throws Exception {

		this.getAccessibleContext();
		this.setPreferredSize(new Dimension(300, 125));
		this.setLayout(layout);
		this.setMinimumSize(new Dimension(300, 125));

		addButton = new JButton();
		// Replaces the instance made by the field initializer. It must run before
		// setNextFocusableComponent so Add hands focus to the button actually placed in the panel.
		deleteButton = new JButton();

		addButton.setText(resources.getString("1019"));
		// Only the first character of the resource string is used; an empty string would throw.
		addButton.setMnemonic(resources.getString("1020").charAt(0));
		addButton.setNextFocusableComponent(deleteButton);
		addButton.setMinimumSize(new Dimension(73, 25));
		addButton.setToolTipText(resources.getString("1021"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the selection in the parent frame's path list before opening the dialog.
				parent.pathListPanel.getTable().setSelectedRow(-1);
				onAdd(e);
			}
		});

		deleteButton.setText(resources.getString("1017"));
		deleteButton.setMnemonic(resources.getString("1018").charAt(0));
		deleteButton.setMinimumSize(new Dimension(73, 25));

		deleteButton.setToolTipText(resources.getString("1016"));
		// DeleteButtonLis is an AbstractAction, which also serves as an ActionListener.
		deleteButton.addActionListener(new DeleteButtonLis());

		this.add(table, new GridBagConstraints(0, 0, 1, 3, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 6, 0, 15), 0, 0));

		this.add(addButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 5, 10), 0, 0));
		this.add(deleteButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 10), 0, 0));
	}

	void onAdd(ActionEvent ae) {
		// The dialog opens only while the model has fewer than 100 rows; at 100 rows the click
		// does nothing.
		if (model.getRowCount() < 100) {
			showAddDialog();
		}
	}

	public void showAddDialog() {
		// Open edit dialog
		PathDialog vd = new PathDialog(parent, this);
		vd.pack();
		vd.setResizable(false);
		vd.setVisible(true);
		if (vd.isConfirmed()) {
			// A pair is kept when either field is non-empty, so ("", "/x") is added but ("", "")
			// is dropped.
			if (!vd.getVirtualPath().equals("")
					|| !vd.getPhysicalPath().equals("")) {
				model.addRow(vd.getVirtualPath(), vd.getPhysicalPath());
			}
			// While the table has no rows, focus moves from the browse button to the add button
			// instead of to the table.
			if (getRows().isEmpty()) {
				directoryPanel.getTargetBrowseButton().setNextFocusableComponent(
						addButton);
			} else {
				directoryPanel.getTargetBrowseButton().setNextFocusableComponent(
						getTable().getTable());
			}

			// The bindings are reinstalled after each confirmed add. Putting under the same keys
			// replaces the earlier mappings, so repeating this does no harm.
			final String tabActionName = resources.getString("1022");
			KeyStroke tabStroke = KeyStroke.getKeyStroke(resources
					.getString("1023"));
			getTable().getTable().getInputMap(WHEN_FOCUSED).put(
					tabStroke, tabActionName);
			getTable().getTable().getActionMap().put(
					tabActionName,
					new AbstractAction(resources.getString("1022")) {
						public void actionPerformed(ActionEvent e) {
							focusAddButton(e);
						}
					});
			final String shiftTabActionName = resources.getString("1024");
			KeyStroke shiftTabStroke = KeyStroke.getKeyStroke(resources
					.getString("1025"));
			getTable().getTable().getInputMap(WHEN_FOCUSED).put(
					shiftTabStroke, shiftTabActionName);
			getTable().getTable().getActionMap().put(
					shiftTabActionName,
					new AbstractAction(resources.getString("1024")) {
						public void actionPerformed(ActionEvent e) {
							focusTargetBrowseButton(e);
						}
					});
		}
		// Runs even when the dialog was cancelled. It scrolls to a point below the table's current
		// height so the bottom rows come into view.
		getTable().getTable().scrollRectToVisible(
				new Rectangle(1, getTable().getTable().getHeight() + 20, 1, 1));
		vd.dispose();

	}

	public void deleteSelected() {
		// keepSelection is set on the table before the row is removed. Nothing happens when no row
		// is selected (index below zero); after a removal, -1 clears the selection.
		getTable().keepSelection = true;
		try {
			int currRow = table.getSelectedRow();
			if (currRow >= 0) {
				model.removeRow(currRow);
				table.setSelectedRow(-1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void focusAddButton(ActionEvent e) {
		addButton.requestFocus();
		// Clears the row highlight so that the table does not appear selected once focus leaves
		// it.
		this.getTable().getTable().clearSelection();
	}

	void focusTargetBrowseButton(ActionEvent e) {
		directoryPanel.getTargetBrowseButton().requestFocus();
		this.getTable().getTable().clearSelection();
	}

	class DeleteButtonLis extends AbstractAction {
		public void actionPerformed(ActionEvent p1) {
			deleteSelected();
		}
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	/**
	 * Column 0, lower-cased, becomes the key, the same form mapVirtualPath uses for lookup, and
	 * column 1 becomes the value. Rows whose first column differs only in case collapse to the
	 * later one: "/A"→"c:\x" followed by "/a"→"d:\y" keeps only "/a"→"d:\y".
	 */
	public Hashtable toMap() {
		Hashtable h = new Hashtable();
		Vector allRows = model.getRows();
		Vector row = null;
		for (int i = 0; i < allRows.size(); i++) {
			row = (Vector)allRows.elementAt(i);
			String key = (String)row.elementAt(0);
			String value = (String)row.elementAt(1);
			h.put(key.toLowerCase(),value);
		}
		return h;
	}

	public Vector getRows() {
		return model.getRows();
	}

	/**
	 * Unlike showAddDialog, this always points the browse button's next focus at the table, even
	 * when rows is empty, and it installs the same two key bindings.
	 */
	public void setRows(Vector rows) {
        model.setRows(rows);
		directoryPanel.getTargetBrowseButton().setNextFocusableComponent(
				getTable().getTable());
		final String tabActionName = resources.getString("1022");
		KeyStroke tabStroke = KeyStroke.getKeyStroke(resources
				.getString("1023"));
		getTable().getTable().getInputMap(WHEN_FOCUSED).put(
				tabStroke, tabActionName);
		getTable().getTable().getActionMap().put(
				tabActionName,
				new AbstractAction(resources.getString("1022")) {
					public void actionPerformed(ActionEvent e) {
						focusAddButton(e);
					}
				});
		final String shiftTabActionName = resources.getString("1024");
		KeyStroke shiftTabStroke = KeyStroke.getKeyStroke(resources
				.getString("1025"));
		getTable().getTable().getInputMap(WHEN_FOCUSED).put(shiftTabStroke, shiftTabActionName);
		getTable().getTable().getActionMap().put(
				shiftTabActionName,
				new AbstractAction(resources.getString("1024")) {
					public void actionPerformed(ActionEvent e) {
						focusTargetBrowseButton(e);
					}
				});
	}

	public VirtualPathPanel getTable() {
		return table;
	}
}
