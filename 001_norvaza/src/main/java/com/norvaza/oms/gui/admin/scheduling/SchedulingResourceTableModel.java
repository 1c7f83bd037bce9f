package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.scheduling.common.SchedulingResource;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for scheduling resources
 */
public class SchedulingResourceTableModel extends AbstractItemTableModel {

    /**
     * Column indexes must match the order of the labels added in initColumns and the order of
     * columnWidths.
     */
    public final static int COLUMN_NAME = 0;
    public final static int COLUMN_ABBREVIATION = 1;
    public final static int COLUMN_RESOURCE_TYPE = 2;
    public final static int COLUMN_DOUBLE_BOOKING = 3;
    public final static int COLUMN_COLOR = 4;

    /**
     * One width in pixels per column, indexed by the COLUMN_ constants. The array is static, so
     * every instance shares it, and getColumnWidths hands out this same array.
     */
    protected static int[] columnWidths = {300, 100, 300, 100, 150};

    private Vector<String> columnNames;
    private Collection<SchedulingResource> resources;

    /** Creates a new instance of SchedulingResourceTableModel */
    public SchedulingResourceTableModel(ResourceBundle bundle) {
        super(bundle);
        // fetchItems returns resources, which is still null at this point. Rows only appear once
        // onItemsLoaded stores a collection and refreshes again.
        refresh();
    }

    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector<String>();
        columnNames.add(bundle.getString("RESOURCE_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("RESOURCE_ABBREVIATION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("RESOURCE_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DOUBLE_BOOKING_ALLOWED_COLUMN_LABEL"));
        columnNames.add(bundle.getString("COLOR_COLUMN_LABEL"));
        // Null data with the column names sets the headers and leaves zero rows. Row values come
        // from itemArray through getValueAt.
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
        // Null is returned for every cell while no items are loaded, and for any column index
        // outside the constants.
        Object cellValue = null;
        if (itemArray != null) {
            SchedulingResource sr = (SchedulingResource)itemArray[row];
            
            switch (col) {
                case COLUMN_NAME:
                    // The whole resource object is the cell value, not a string.
                    cellValue = sr;
                    break;
                case COLUMN_ABBREVIATION:
                    cellValue = sr.getAbbreviation();
                    break;
                case COLUMN_RESOURCE_TYPE:
                    // Maps the stored type id to a type object through the shared settings.
                    cellValue = settings.getSchedulingResourceTypeById(sr.getResourceTypeId());
                    break;
                case COLUMN_DOUBLE_BOOKING:
                    cellValue = sr.isDoubleBookingAllowed();
                    break;
                case COLUMN_COLOR:
                    cellValue = sr.getSchedulingColor();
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
        // Code 0 covers the abbreviation column and any unknown column index.
        int cellType = 0;
        switch (columnIndex) {
            case COLUMN_NAME:
                cellType = 1008;
                break;
            case COLUMN_ABBREVIATION:
                cellType = 0;
                break;
            case COLUMN_RESOURCE_TYPE:
                cellType = 1008;
                break;
            case COLUMN_DOUBLE_BOOKING:
                cellType = 1006;
                break;
            case COLUMN_COLOR:
                cellType = 1191;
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
        return resources;
    }    

    @Override
    public void onItemsLoaded(Collection items) {
        resources = items;
        refresh();
    }

}
