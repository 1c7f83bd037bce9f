/*
 * Table model over a caller-supplied list of CalendarResourceItem rows, shown as an editable
 * checkbox column and a read-only resource column. setItems keeps the list, and refresh copies it
 * into an array that getResourceAt reads by index, while cell reads and writes go to the list
 * itself. Unlike InteractionTableModel, several rows may be checked at once. A set of resources
 * and a selected index are also held for callers through plain getters and setters.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.BaseTableModel;
import com.norvaza.scheduling.common.SchedulingResource;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class ResourceTableModel extends BaseTableModel {

    public static final int SELECTED_COLUMN = 0;
    public static final int RESOURCE_COLUMN = SELECTED_COLUMN + 1;
    private static final int COLUMN_COUNT = RESOURCE_COLUMN + 1;
    private static final int[] COLUMN_WIDTHS = new int[]{10, 280};

    /**
     * Used for both column identifiers, so both headers are blank.
     */
    private static final String EMPTY_HEADER = "";

    private Vector<String> columnNames;
    private CalendarResourceItem[] rows;
    private List<CalendarResourceItem> items;
    private PropertyChangeSupport changeSupport;
    Set<SchedulingResource> resources;
    int selectedIndex;

    public ResourceTableModel() {

        changeSupport = new PropertyChangeSupport(this);

        columnNames = new Vector<String>();
        columnNames.add(EMPTY_HEADER);
        columnNames.add(EMPTY_HEADER);

        // The cast selects the array overload of setDataVector; row data come from items through
        // the overrides, not from this vector.
        setDataVector((Object[][]) null, columnNames.toArray());

        refresh();
    }

    protected List<CalendarResourceItem> getItems() {

        return items;
    }

    public SchedulingResource getResourceAt(int rowIndex) {

        SchedulingResource resource = null;

        // Reads the snapshot made by refresh and returns null before any list is set or for an
        // index outside it; e.g. with three rows, index 3 or -1 gives null.
        if (items != null && (rowIndex >= 0 && rowIndex < rows.length)) {

            resource = rows[rowIndex].getResource();
        }

        return resource;
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object value = null;

        switch (column) {

            case SELECTED_COLUMN:
                // The table asks only for rows below getRowCount, which is zero while items is
                // null.
                value = items.get(row).isSelected();
                break;
            case RESOURCE_COLUMN:
                // Returns the whole item, so the renderer for this column receives a
                // CalendarResourceItem.
                value = items.get(row);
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

        return items != null ? items.size() : 0;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        switch (column) {

            case SELECTED_COLUMN:
                // Each checkbox is set on its own and other rows keep their state, so several rows
                // can be checked together.
                items.get(row).setSelected((Boolean) value);
                break;
            case RESOURCE_COLUMN:
                // Reached only through a direct call, since isCellEditable refuses this column;
                // the value must be a SchedulingResource.
                items.get(row).setResource((SchedulingResource) value);
                break;
        }

        // A full refresh after any edit, so every row is re-read.
        fireTableDataChanged();
    }

    public void setResources(Set<SchedulingResource> resources) {

        // Stored by reference, without copying the set.
        this.resources = resources;
    }

    protected void refresh() {

        if (items != null) {

            // Snapshot for getResourceAt; if the caller later changes the list, refresh must run
            // again for that method to see it.
            rows = items.toArray(new CalendarResourceItem[]{});
        }

        fireTableDataChanged();
    }

    public void setItems(List<CalendarResourceItem> items) {

        // Kept by reference, and refresh takes the index snapshot right away.
        this.items = items;
        refresh();
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        boolean editable = false;

        switch (column) {

            case SELECTED_COLUMN:
                // Only the checkbox column can be changed from the table.
                editable = true;
                break;
            case RESOURCE_COLUMN:
                editable = false;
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
            case RESOURCE_COLUMN:
                alignment = 9;
                break;
        }

        return alignment;
    }

    @Override
    public Class getColumnClass(int column) {

        // Boolean gives the first column a checkbox in a standard JTable; String is the fallback
        // for other columns.
        Class columnClass = String.class;

        switch (column) {

            case SELECTED_COLUMN:
                columnClass = Boolean.class;
                break;
            case RESOURCE_COLUMN:
                columnClass = SchedulingResource.class;
                break;
        }

        return columnClass;
    }

    public Set<SchedulingResource> getResources() {
        return resources;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Stored as given; nothing here checks it against the row count.
        this.selectedIndex = selectedIndex;
    }

    public void addChangeListener(PropertyChangeListener listener) {

        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {

        changeSupport.removePropertyChangeListener(listener);
    }
}
