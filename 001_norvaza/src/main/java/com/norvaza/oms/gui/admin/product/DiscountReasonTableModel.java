/*
 * Shows discount reasons in a table with one description column. Each row's value is the whole
 * DiscountReason object, taken from the item array that the base class fills. Loaded reasons
 * arrive through onItemsLoaded, which stores them and then calls refresh.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for discount reasons. 
 */
public class DiscountReasonTableModel extends AbstractItemTableModel {
    
    /**
     * Index of the only column. initColumns defines a single column, so this is the only valid
     * column index.
     */
    public static final int DESCRIPTION_COLUMN = 0;

    /**
     * One width for the one column. Its length must match the number of names added in
     * initColumns.
     */
    private static final int[] columnWidths = {350};
    private Vector columnNames;
    private Collection reasons;
    private MainWindowActions service;
    
    /**
     * Initialize the table model
     * @param service the data service
     * @param labels the GUI labels resource bundle
     */
    public DiscountReasonTableModel(MainWindowActions service, ResourceBundle labels) {
        super(labels);
        this.service = service;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Every column returns the whole DiscountReason, and the column renderer shows it. The
        // result is null until itemArray has been filled.
        DiscountReason rowValue = null;
        if (itemArray != null) {
            rowValue = (DiscountReason)itemArray[rowIndex];
        }
        return rowValue;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    protected void initColumns(ResourceBundle labels) {
        columnNames = new Vector();
        columnNames.add(labels.getString("DESCRIPTION_COLUMN_LABEL"));
        // Starts with no data rows and only the one column header.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public Collection fetchItems() {
        return reasons;
    }

    @Override
    public void onItemsLoaded(Collection allItems) {
        // The collection is stored first, so fetchItems already returns the new items when refresh
        // runs.
        reasons = allItems;
        refresh();
    }

}
