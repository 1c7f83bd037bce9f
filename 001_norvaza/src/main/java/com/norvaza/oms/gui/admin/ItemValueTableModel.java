package com.norvaza.oms.gui.admin;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ResourceBundle;

/**
 * Displays two columns - one for an item title and one for its value
 */
public class ItemValueTableModel extends TypedTableModel {
    
    private ResourceBundle messages;    
    /**
     * This array is static and shared by every instance, so changing an element alters the widths
     * of all item/value tables.
     */
    protected static int[] columnWidths = {100,100};
    public static final int ITEM_COLUMN = 0;
    public static final int VALUE_COLUMN = 1;

    private Object[][] rows;
    
    /**
     * Creates the model with the given column names and rows
     * @param messages
     * @param columnNames
     * @param rowData
     */
    public ItemValueTableModel(ResourceBundle messages, Object[] columnNames, Object[][] rowData) {
        this.messages = messages;  
        this.rows = rowData; // cache rows
        // The table content comes from this call. Later changes to rowData or setRows do not
        // refresh the display.
        setDataVector(rowData, columnNames);
    }    
    
    // Currently, all columns are of type 'Object'
    @Override
    public int getCellDataType(int row, int column) {
        return 0;
    }

    @Override
    public Class getColumnClass(int column) {
        return Object.class;
    }
    
    @Override
    public int[] getColumnWidths() { return columnWidths; }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // All cells are read-only, whatever the rows contain.
        return false;
    }    
    
    /**
     * Resets the cached rows
     * @param rows
     */
    public void setRows(Object[][] rows) {
        this.rows = rows;
    }    
    
}
