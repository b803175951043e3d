/*
 * Backs a read-only, two-column Swing table of string pairs, with header labels looked up in a
 * resource bundle under fixed keys. Each row is a Vector holding the pair, and every mutator ends
 * in fireStateChanged, which notifies ChangeListeners and then fires the table's own data-changed
 * event. A separate modified flag is kept: addRow, removeRow and setValueAt clear it, and only
 * setModified can raise it.
 */
package unnamed;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

public class PairTableModel extends AbstractTableModel {
	protected Vector rows = new Vector();
	protected Vector columnNames = new Vector();
	protected boolean modified = false;
	protected ChangeEvent changeEvent = null;
	protected EventListenerList listenerList = new EventListenerList();
	private static ResourceBundle messages = ResourceBundle
			.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());
	public File file = null;
	public String name = null;

	// Constructs the table data. ColumnNames are hardcoded.
	public PairTableModel() {
		columnNames.addElement(messages.getString("1026"));
		columnNames.addElement(messages.getString("1027"));
	}

	public void addRow(String param, String value) {
		Vector row = new Vector();
		row.addElement(param);
		row.addElement(value);
		rows.addElement(row);
		modified = false;
		fireStateChanged();
	}

	public void removeRow(int row) {
		rows.removeElementAt(row);
		modified = false;
		fireStateChanged();
	}

	public Vector getRows() {
		return rows;
	}

	public void setRows(Vector rows) {
		this.rows = rows;
		fireStateChanged();
	}

	public Vector getColumnNames() {
		return columnNames;
	}

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
		// A newly added listener is called once at once, so it sees the current state without
		// waiting for a change.
		listener.stateChanged(new ChangeEvent(this));
	}

	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	protected void fireStateChanged() {
		Object listeners[] = listenerList.getListenerList();
		// The listener list is flattened into class/listener pairs, so the loop steps back two at
		// a time and finds the listener at i + 1.
		for (int i = listeners.length - 2;; i -= 2) {
			if (i < 0)
				break;
			if (listeners[i] == ChangeListener.class) {
				// One ChangeEvent is created lazily and reused for every later notification.
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
		fireTableDataChanged();
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int col) {
		Vector rowVector = (Vector) rows.elementAt(row);
		return rowVector.elementAt(col);
	}

	public String getColumnName(int column) {
		return columnNames.elementAt(column).toString();
	}

	public Class getColumnClass(int col) {
		// Takes the class from row 0, so this needs at least one row.
		return getValueAt(0, col).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public boolean isModifiable() {
		return false;
	}

	public void setValueAt(Object obj, int row, int col) {
		Vector rowVector = (Vector) rows.elementAt(row);
		rowVector.setElementAt(obj, col);
		modified = false;
		fireStateChanged();
	}

	public void setModified(boolean mod) {
		// Fires only on a real change, so setting the same value twice notifies once.
		if (isModified() != mod) {
			modified = mod;
			fireStateChanged();
		}
	}

	public boolean isModified() {
		return modified;
	}

}
