package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for scheduling resource types (resource groups)
 */
public class SchedulingResourceTypeTableModel extends AbstractItemTableModel {

    /**
     * The only column. Its index must match the single label in initColumns and the single entry
     * in columnWidths.
     */
    public final static int COLUMN_NAME = 0;

    protected static int[] columnWidths = {250};

    private Vector<String> columnNames;
    private Collection<SchedulingResourceType> resourceTypes;

    /** Creates a new instance of SchedulingResourceTypeTableModel
     * @param bundle the active translation bundle
     */
    public SchedulingResourceTypeTableModel(ResourceBundle bundle) {
        // This constructor does not call refresh(), so the table stays empty until onItemsLoaded
        // supplies the types.
        super(bundle);
    }

    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector<String>();
        columnNames.add(bundle.getString("RESOURCE_TYPE_NAME_COLUMN_LABEL"));
        setDataVector((Object[][])null, columnNames.toArray());
    }

    /**
     * Get the value of the specified cell
     *
     * @param row The row of the cell to fetch
     * @param col The column of the cell to fetch
     * @return The value of the cell at (row, col) in the table
     */
    @Override
    public Object getValueAt(int row, int col) {
        Object cellValue = null;
        if (itemArray != null) {
            SchedulingResourceType entry = (SchedulingResourceType)itemArray[row];
            
            switch (col) {
                case COLUMN_NAME:
                    // The type object itself is the cell value.
                    cellValue = entry;
                    break;
            }
        }
        return cellValue;
    }

    /**
     * Returns the data type code of a table cell for the specified column and row
     *
     * @param rowIndex The model index of the row to fetch
     * @param columnIndex The model index of the column to fetch
     * @return The data type code of the specified cell
     */
    @Override
    public int getCellDataType(int rowIndex, int columnIndex) {
        // Any column other than COLUMN_NAME reports type code 0.
        int cellType = 0;
        switch (columnIndex) {
            case COLUMN_NAME:
                cellType = 1008;
                break;
        }
        return cellType;
    }
    
    /**
     * Get the default column widths for the table
     *
     * @return An array of int values representing the column widths (in pixels)
     * to set for a table view
     */
    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }        

    @Override
    public Collection fetchItems() {
        return resourceTypes;
    }    

    @Override
    public void onItemsLoaded(Collection items) {
        // Store the collection before refresh() so that fetchItems returns the new types.
        resourceTypes = items;
        refresh();
    }

}
