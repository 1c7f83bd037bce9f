package com.norvaza.oms.gui.common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Table model for lists of strings
 */

public class StringListTableModel extends TypedTableModel {
    private Collection items;

    // Cached items.
    private Object[] itemArray;

    public StringListTableModel(String[] columnNames) {
        setDataVector((Object[][]) null, columnNames);
        items = new ArrayList();
        // A one-slot placeholder until setItems runs; getRowCount reads the empty list, so it is
        // never shown.
        itemArray = new String[1];
    }

    /**
     * Gets the string at a row.
     */
    public Object getValueAt(int r, int c) {
        Object ret = null;

        if (items != null && itemArray.length > 0) {
            ret = itemArray[r];
        }
        return ret;
    }

    public int getCellDataType(int row, int col) {
        return 1104;
    }

    /**
     * Rebuild the cached array from the items collection.
     */
    protected void refreshItems() {
        // A null collection keeps the previous array, while getRowCount then reports 0.
        if (items != null){
            itemArray = items.toArray();
        }
        fireTableDataChanged();

    }

    public void setItems(Collection s) {
        items = s;
        refreshItems();
    }
    
    /**
     * Get the string at the given row.
     */
    public Object getItemAt(int row) {
        String item = null;

        // Out-of-range rows give null; the cast requires every item to be a String.
        if (items != null && row >= 0 && row < itemArray.length) {
            item = (String) itemArray[row];
        }
        return item;
    }

    public int getRowCount() {
        // Counts the collection, so changes must go through setItems to keep the cached array in
        // step.
        return items != null ? items.size() : 0;
    }
    
}
