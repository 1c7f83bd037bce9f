/*
 * Table model over a caller-supplied list of selectable items, shown as a checkbox column and an
 * interaction column, where checking one row unchecks all others. setItems stores the list and
 * refreshes the table, and cell reads and writes go straight to that list rather than to the
 * inherited data vector. Each edit fires a table refresh and then a property change carrying the
 * edited item to listeners added with addChangeListener.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.scheduling.client.ui.common.BaseTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Vector;

public class InteractionTableModel extends BaseTableModel {

    public static final int SELECTED_COLUMN = 0;
    public static final int INTERACTION_COLUMN = SELECTED_COLUMN + 1;
    private static final int COLUMN_COUNT = INTERACTION_COLUMN + 1;
    private static final int[] COLUMN_WIDTHS = new int[]{10, 280};

    private Vector<String> columnNames;
    private SelectableItem[] rows;
    private List<SelectableItem> items;
    private PropertyChangeSupport changeSupport;

    public InteractionTableModel() {

        changeSupport = new PropertyChangeSupport(this);

        columnNames = new Vector<String>();
        columnNames.add("");
        columnNames.add("");
        // The cast picks the array overload of setDataVector, since a bare null would match both
        // it and the Vector one; the row count comes from getRowCount, not from this empty data.
        setDataVector((Object[][]) null, columnNames.toArray());
        refresh();
    }

    protected List<SelectableItem> getItems() {

        return items;
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object value = null;

        switch (column) {

            case SELECTED_COLUMN:
                value = items.get(row).getSelected();
                break;
            case INTERACTION_COLUMN:
                // The item's value must be an Interaction, or this cast throws ClassCastException.
                value = (Interaction) items.get(row).getValue();
                break;
        }

        return value;
    }

    @Override
    public int getColumnCount() {

        return COLUMN_COUNT;
    }

    @Override
    public int[] getColumnWidths() {

        return COLUMN_WIDTHS;
    }

    @Override
    public int getRowCount() {

        // Zero until setItems supplies a list, which keeps the table empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        // Fetched before the switch so that the property change below reports the edited item for
        // any column.
        SelectableItem item = items.get(row);

        switch (column) {

            case SELECTED_COLUMN:
                // The value must be a Boolean, as getColumnClass declares for this column.
                items.get(row).setSelected((Boolean) value);
                // Only one row may be selected at a time
                for (int i = 0; i < items.size(); i++) {

                    if (i != row) {

                        items.get(i).setSelected(false);
                    }
                }
                break;
            // Other columns are not editable, so nothing changes here, yet both events below still
            // fire.
            default:
        }

        // Fired after the loop so every row whose checkbox was cleared is redrawn; e.g. checking
        // row 2 of 3 clears rows 0 and 1, and all three repaint.
        fireTableDataChanged();
        // Null property name and old value with the item as the new value; the two values differ,
        // so PropertyChangeSupport delivers the event to every listener.
        changeSupport.firePropertyChange(null, null, item);
    }

    protected void refresh() {

        if (items != null) {

            rows = items.toArray(new SelectableItem[]{});
        }
        // A full data change makes the table re-read getRowCount and every cell.
        fireTableDataChanged();
    }

    /**
     * The list is kept by reference, so checkbox edits change the caller's items directly.
     */
    public void setItems(List<SelectableItem> items) {

        this.items = items;
        refresh();
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        // Only the checkbox column is editable; the interaction column is display-only.
        boolean editable = false;

        switch (column) {

            case SELECTED_COLUMN:
                editable = true;
                break;
        }

        return editable;
    }

    @Override
    public int getCellAlignment(int row, int column) {

        // Per-column code handed to BaseTableModel's callers; 0 for any column not listed.
        int alignment = 0;

        switch (column) {

            case SELECTED_COLUMN:
                alignment = 10;
                break;
            case INTERACTION_COLUMN:
                alignment = 7;
                break;
        }

        return alignment;
    }

    @Override
    public Class getColumnClass(int column) {

        // Boolean makes a standard JTable draw and edit the first column as a checkbox; String is
        // the fallback for other columns.
        Class columnClass = String.class;

        switch (column) {

            case SELECTED_COLUMN:
                columnClass = Boolean.class;
                break;
            case INTERACTION_COLUMN:
                columnClass = Interaction.class;
                break;
        }

        return columnClass;
    }

    public void addChangeListener(PropertyChangeListener listener) {

        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {

        changeSupport.removePropertyChangeListener(listener);
    }
}
