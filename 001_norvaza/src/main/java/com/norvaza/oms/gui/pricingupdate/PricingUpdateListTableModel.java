package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.pricingupdate.PricingUpdate;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Read-only list of pricing updates filtered by status. The status column carries the whole update
 * so the status renderer can read it.
 */
public class PricingUpdateListTableModel extends TypedTableModel {


    /** Column representing an update's effective date */
    public static final int EFFECTIVE_DATE_COLUMN = 0;

    /** Column representing an update's status */
    public static final int STATUS_COLUMN = 1;
    /** Column representing an update's description. */
    public static final int DESCRIPTION_COLUMN = 2;

    /** An array used to store the width of each column in pixels. */
    private static int[] columnWidths = {
            10, 10, 500
    };

    /** The current status filter; 0 shows all statuses. */
    private int statusFilter = 1;

    /** A Collection of PricingUpdates Objects. */
    private Collection items;

    /** An Object[] representation of our current Items */
    private Object[] rows;

    /** The items that pass the current status filter. */
    private Set filteredItems = new HashSet();

    /** A Vector containing a list of column names. */
    private Vector columnNames;

    public PricingUpdateListTableModel(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("EFFECTIVE_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("STATUS_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        setDataVector((Object[][])null, columnNames.toArray());
    }

    /**
     * Return the number of rows in the model.
     */
    public int getRowCount() {
        // Counts the filtered rows, not the full collection.
        return this.rows != null ? rows.length : 0;
    }

    /**
     * Rebuilds the items.
     */
    protected void applyFilter() {
        // filteredItems is a HashSet, so row order follows hash order rather than the collection's
        // order, and updates that are equal by equals appear only once.
        this.filteredItems.clear();
        if (items != null) {
            for (Iterator item = items.iterator(); item.hasNext();) {
                PricingUpdate update = (PricingUpdate)item.next();

                // Check status filters.
                if (statusFilter != 0 && update.getStatusId() != statusFilter) {
                    // Status doesn't match
                    continue;
                }

                // If we're here, we passed our filters so add this to our filtered items.
                filteredItems.add(update);
            }
        }
        // The snapshot array gives fixed model indexes until the next filter run; a null
        // collection yields zero rows.
        rows = filteredItems.toArray();
        fireTableDataChanged();
    }

    /**
     * Set the new status filter
     * @param statusFilter The new status filter
     */
    public void setStatusFilter(int statusFilter) {
        // Any status id is accepted; 0 shows every status. The rows are rebuilt immediately.
        this.statusFilter = statusFilter;
        applyFilter();
    }

    /**
     * Set all visible items.
     * @param items The items to add to this model.
     */
    public void setItems(Collection items) {
        this.items = items;
        applyFilter();
    }

    /**
     * Get all visible Items.
     * @return The collection of Items in this model.
     */
    public Collection getItems() {
        // Returns the unfiltered collection, not the visible rows.
        return this.items;
    }

    /**
     * Returns the specified item.
     * @param row The row to retrieve
     * @return The filtered item.
     */
    public Object getItemAt(int row) {
        // Row is a model index into the filtered rows; view indexes must be converted first, as
        // the selection listener does. An out-of-range row throws ArrayIndexOutOfBoundsException.
        Object o = null;
        if (rows != null) {
            o = rows[row];
        }
        return o;
    }

    /**
     * Gets the object at the specified location.
     * @return the object at the specified coordinates.
     */
    public Object getValueAt(int row, int col) {
        Object o = null;
        if (rows != null) {
            PricingUpdate item = (PricingUpdate)rows[row];
            switch (col) {
                case EFFECTIVE_DATE_COLUMN:
                    o = item.getEffectiveDate();
                    break;
                case STATUS_COLUMN:
                    // The whole update is returned so the renderer can read both the status id and
                    // the US-only flag.
                    o = item;
                    break;
                case DESCRIPTION_COLUMN:
                    o = item.getDescription();
                    break;
            }
        }
        return o;
    }

    /**
     * Returns false for all cells because we're not editable.
     *
     * @param row The row being tested
     * @param column The column being tested
     *
     * @return Always false.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Returns the data type of the specified cell.
     *
     * @param row The row identifier.
     * @param column The column identifier.
     *
     * @return The data type constant.
     */
    public int getCellDataType(int row, int column) {
        // Columns other than date and status get type 0.
        int type = 0;
        switch(column) {
            case EFFECTIVE_DATE_COLUMN:
                type = 1018;
                break;
            case STATUS_COLUMN:
                type = 1154;
                break;                
        }
        return type;
    }

    /**
     * Returns the suggested column widths for this model.
     * @return An array of integers representing the suggested columns widths this particular model.
     */
    public int[] getColumnWidths() { return columnWidths; }

    /**
     * Returns the class of the given column.
     * @param columnIndex The column being tested
     * @return The column's class
     */
    public Class getColumnClass(int columnIndex) {
        Class clazz = null;
        switch (columnIndex) {
            case EFFECTIVE_DATE_COLUMN:
                clazz = Date.class;
                break;
            case STATUS_COLUMN:
                clazz = Integer.class;
                break;
            default:
                clazz = Object.class;
                break;
        }
        return clazz;
    }
    
}
