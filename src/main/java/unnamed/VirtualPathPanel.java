/*
 * Shows a PairTableModel in a single-selection JTable inside a scroll pane and keeps the chosen
 * row in selectedRow. The constructor builds the table and the layout, registers a selection
 * listener on the table and registers the panel as a change listener on the model. Selection
 * events update selectedRow, and model changes hand the model back to the table. The focus
 * handlers clear the selection or select the first cell, and keepSelection decides whether the
 * stored row survives.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class VirtualPathPanel
        extends JPanel implements ChangeListener {

    JScrollPane scrollPane;
    JTable table;
    /**
     * Feeds the table and notifies this panel through stateChanged.
     */
    PairTableModel model;
    /**
     * Starts true and is set false once a row has been selected. initLayout reads it to decide
     * whether to attach the selection listener.
     */
    public boolean selectable;
    /**
     * A value of -1 means no row is selected.
     */
    public int selectedRow;
    private static ResourceBundle resources = ResourceBundle.getBundle("jasp.ui.resources.JASPUIResource", Locale.getDefault());
    GridBagLayout layout;
    ValueListPanel owner;
    public boolean keepSelection;

    /**
     * Any exception while creating the table or laying it out is printed and swallowed, so the
     * panel can be left only partly built.
     */
    public VirtualPathPanel(PairTableModel pairtablemodel,ValueListPanel valueListPanel) {
        scrollPane = new JScrollPane();
        selectable = true;
        selectedRow = -1;
        layout = new GridBagLayout();
        owner = null;
        keepSelection = false;
        model = pairtablemodel;
        owner = valueListPanel;
        try {
            table = new JTable(model);
            initLayout();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initLayout()
            throws Exception {
        setPreferredSize(new Dimension(115, 115));
        setEnabled(true);
        setLayout(layout);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setAutoscrolls(true);
        scrollPane.setMinimumSize(new Dimension(255, 120));
        // With both weights at 1.0 the scroll pane takes all the space, leaving 10 pixels above and
        // below.
        add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), 0, 0));
        table.setPreferredScrollableViewportSize(new Dimension(240, 120));
        table.getTableHeader().setReorderingAllowed(false);
        // Row selection is turned off and cell selection on, so a click selects one cell, and
        // SINGLE_SELECTION limits the selection to one cell at a time.
        table.setRowSelectionAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setCellSelectionEnabled(true);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The constructor set selectable to true just before this call, so the listener is
        // attached.
        if (selectable)
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent listselectionevent) {
                    onSelectionChanged(listselectionevent);
                }
            });
        else
            table.setRowSelectionAllowed(false);
        // Registering the table lets the tooltips set by cell renderers appear.
        ToolTipManager.sharedInstance().registerComponent(table);
        table.getAccessibleContext().setAccessibleDescription("Application Virtual Path Information");
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.getViewport().add(table, null);
        model.addChangeListener(this);
    }

    /**
     * Events fired while the selection is still adjusting are ignored, so a drag records only its
     * final row. An empty selection leaves selectedRow as it was.
     */
    void onSelectionChanged(ListSelectionEvent listselectionevent) {
        if (listselectionevent.getValueIsAdjusting())
            return;
        ListSelectionModel listselectionmodel = (ListSelectionModel) listselectionevent.getSource();
        if (!listselectionmodel.isSelectionEmpty()) {
            selectedRow = listselectionmodel.getMinSelectionIndex();
            selectable = false;
        }
    }

    /**
     * After each change notification the table is given the panel's model again.
     */
    public void stateChanged(ChangeEvent changeevent) {
        Vector vector = model.getRows();
        DefaultTableModel defaulttablemodel = new DefaultTableModel(vector, model.getColumnNames());
        table.setModel(model);
    }

    public boolean allowsEditing(int row, int column) {
        return false;
    }

    public void setSelectedRow(int i) {
        selectedRow = i;
    }

    public JTable getTable() {
        return table;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * The table selection is cleared in both cases. selectedRow is reset to -1 only when
     * keepSelection is false, so with keepSelection set the stored row survives a loss of focus.
     */
    void onFocusLost(FocusEvent focusevent) {
        if (keepSelection) {
            table.clearSelection();
        } else {
            table.clearSelection();
            setSelectedRow(-1);
        }
    }

    /**
     * When there are rows, gaining focus selects cell (0,0), and through the selection listener
     * that records row 0.
     */
    void onFocusGained(FocusEvent focusevent) {
        if (model.getRowCount() != 0)
            table.changeSelection(0, 0, false, false);
    }

    /**
     * Copies each String cell value into the cell's tooltip, so text cut off by a narrow column
     * can be read by hovering.
     */
    private class MyTableCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            Component component =
                    super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
            if (value instanceof String)
                ((JComponent) component).setToolTipText((String) value);
            return component;
        }

        private MyTableCellRenderer() {
        }
    }
}
