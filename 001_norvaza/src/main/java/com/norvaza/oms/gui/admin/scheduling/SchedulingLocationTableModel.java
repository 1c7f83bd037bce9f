package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for scheduling locations
 */
public class SchedulingLocationTableModel extends AbstractItemTableModel {

    public final static int COLUMN_LOCATION = 0;
    public final static int COLUMN_START_TIME = 1;
    public final static int COLUMN_END_TIME = 2;
    
    protected static int[] columnWidths = {350, 125, 125};

    private Vector<String> columnNames;

    /**
     * Read from the shared settings when the instance is created, and read again on every
     * onItemsLoaded.
     */
    private String timeFormat = settings.getSchedulerTimeFormat();

    private User user;

    /** Creates a new instance of SchedulingLocationTableModel */
    public SchedulingLocationTableModel(ResourceBundle bundle) {
        super(bundle);
        
        // user has no initializer, so a value assigned while super(bundle) ran is kept. The lookup
        // happens only when none was set.
        if (user == null) {
            user = OMSClient.getCurrentUser();
        }
    }

    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector<String>();
        columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("SCHEDULING_START_TIME_LABEL"));
        columnNames.add(bundle.getString("SCHEDULING_END_TIME_LABEL"));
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
            SchedulingLocation sl = (SchedulingLocation)itemArray[row];
            
            // Only the displayed column's own hour is parsed, so a NumberFormatException here
            // means that column's time text is not numeric.
            try {
                String startTime = sl.getStartTime();
                String endTime = sl.getEndTime();

                // Times are "H:MM" text, so the hour is at index 0 and the minutes at index 1. For
                // example, "9:30" splits into ["9", "30"].
                String[] parts = startTime.split(":");
                String[] partsEnd = endTime.split(":");

                switch (col) {
                    case COLUMN_LOCATION:
                        cellValue = sl.toString();
                        break;
                    case COLUMN_START_TIME:
                        // With "HH" in the format the stored text is shown unchanged. Otherwise
                        // the hour is parsed, which drops a leading zero: "09:15" becomes "9:15
                        // AM".
                        cellValue = timeFormat.contains("HH") ? sl.getStartTime() :
                            Integer.parseInt(parts[0]) + ":" + parts[1]+ " " + "AM";
    
                        // A start time whose hour is outside 1..11, or whose text does not begin
                        // with a digit, is shown as the 8:00 default.
                        if ( !sl.getStartTime().matches("^[0-9]+[0-9:]*") ||
                                Integer.parseInt(parts[0]) >= 12 || Integer.parseInt(parts[0]) <= 0 ) {
                            cellValue = timeFormat.contains("HH") ? "8:00" : "8:00 AM";
                        }
    
                        break;
                    case COLUMN_END_TIME:
                        // In 12-hour display, hour 12 keeps its stored text and later hours have
                        // 12 subtracted. For example, "17:45" becomes "5:45 PM".
                        cellValue = timeFormat.contains("HH") ? sl.getEndTime() : (Integer.parseInt(partsEnd[0]) == 12 ? sl.getEndTime() + " " + "PM" : 
                            (Integer.parseInt(partsEnd[0]) - 12) + ":" + partsEnd[1] + " " + "PM");
                        
                        // An end time whose hour is outside 12..23, or whose text does not begin
                        // with a digit, is shown as the 18:00 default.
                        if ( !sl.getEndTime().matches("^[0-9]+[0-9:]*") ||
                                Integer.parseInt(partsEnd[0]) < 12
                                || Integer.parseInt(partsEnd[0]) >= 24 ) {
                            cellValue = timeFormat.contains("HH") ? "18:00" : "6:00 PM";
                        }
                        break;
                }
            } catch (NumberFormatException nfe) {
                
                // The location still shows here. Only the time columns fall back to their
                // defaults.
                switch (col) {
                    case COLUMN_LOCATION:
                        cellValue = sl.toString();
                        break;
                    case COLUMN_START_TIME:
                        cellValue = timeFormat.contains("HH") ? "08:00" : "8:00 AM";
                        break;
                    case COLUMN_END_TIME:
                        cellValue = timeFormat.contains("HH") ? "18:00" : "6:00 PM";
                        break;
                }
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
        // Every column reports type code 0.
        return 0;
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

    /**
     * Get the current items to load into the table
     *
     * @return A java.util.Collection object of application specific objects
     * that can be use by the table model viewer.
     */
    @Override
    public Collection fetchItems() {
        // Looks up the user here as well, so fetchItems does not depend on the constructor having
        // assigned it.
        if (user == null) {
            user = OMSClient.getCurrentUser();
        }
        Set<SchedulingLocation> slocations = settings.getMonitoredLocations(user.getMonitoredSchedulingLocationIds());
        // The set is copied into a list; refresh() sorts the rows afterwards.
        return new ArrayList<SchedulingLocation>(slocations);
    }    

    @Override
    public void onItemsLoaded(Collection items) {
        // The items argument is not used. Rows are re-read from settings by refresh(), after
        // picking up any change to the time format.
        timeFormat = settings.getSchedulerTimeFormat();
        refresh();
    }

    @Override
    public void refresh() {
        Collection items = fetchItems();
        // The set is cleared before refilling so that locations no longer monitored disappear. A
        // null collection leaves the table empty.
        itemSet.clear();
        if (items != null) {
            // Every item must be a SchedulingLocation. The natural-order sort that follows also
            // needs the items to be mutually comparable, or it throws ClassCastException.
            for (SchedulingLocation slocation : (Collection<SchedulingLocation>) items) {
                itemSet.add(slocation);
            }
        }
        
        // Update the array referenced by this model
        itemArray = itemSet.toArray();

        // Sort the items in the model
        Arrays.sort(itemArray);

        // Raise the table model event to notify all interested parties
        fireTableDataChanged();
    }
}
