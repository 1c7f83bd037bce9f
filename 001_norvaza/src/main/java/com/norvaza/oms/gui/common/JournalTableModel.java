package com.norvaza.oms.gui.common;

import com.norvaza.messaging.reminder.Reminder;
import com.norvaza.oms.common.form.FormsRequestStateChange;
import com.norvaza.scheduling.common.SchedulingEventStateChange;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This table model handles display of journal items in a JTable.
 */
public class JournalTableModel extends TypedTableModel {

    /**
     * Holds one width per column, indexed by the column constants below.
     */
    private static int[] COLUMN_WIDTHS = {200, 200, 450};
    
    public static final int DATE_COLUMN = 0;
    public static final int USER_COLUMN = 1;
    public static final int DESCRIPTION_COLUMN = 2;

    private ResourceBundle bundle;
    private Vector columnNames;
    private Collection rows;
    private Object[] sortedRows;
    
    public JournalTableModel(ResourceBundle bundle) {
        this.bundle = bundle;
        this.columnNames = new Vector();
        columnNames.add(bundle.getString("DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("USER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        // Only the column names are set here; the overrides serve rows from sortedRows.
        setDataVector(null, columnNames.toArray());
        
    }
    
    /**
     * Gets the number of rows being displayed
     * @return an integer specifying the row count
     */
    @Override
    public int getRowCount() {
        // Stays zero until setRows receives a non-null collection.
        return rows != null ? sortedRows.length : 0;
    }

    /**
     * Returns the value at the specified row and column index.
     *
     * @param row the selected row
     * @param column the selected column
     *
     * @return the value at the row/column
     */
    @Override
    public Object getValueAt(int row, int column) {
        Object retval = null;
        if (rows != null) {
            // Rows of any other type show null in every column.
            if(sortedRows[row] instanceof SchedulingEventStateChange) {
                SchedulingEventStateChange se = (SchedulingEventStateChange)sortedRows[row];
                switch (column) {
                    case DATE_COLUMN : retval = se.getChangeTime();
                        break;
                    // A user id gives "Last, First", with the comma and first name left out when
                    // the first name is empty. No user id shows the client label.
                    case USER_COLUMN : retval = se.getUserId() != null ? se.getUserLastName() + 
                            (se.getUserFirstName() != null && !se.getUserFirstName().isEmpty() ? 
                            ", " + se.getUserFirstName() : "") : bundle.getString("CLIENT_LABEL");
                            break;
                    case DESCRIPTION_COLUMN : retval = se;
                            break;
                }
            } else if (sortedRows[row] instanceof Reminder) {
                Reminder rm = (Reminder)sortedRows[row];
                switch (column) {
                    case DATE_COLUMN : retval = rm.itemTime();
                        break;
                    // A reminder with an opened time is attributed to the client; otherwise it
                    // gets the OMS label.
                    case USER_COLUMN : retval = rm.getOpenedTime() != null ? bundle.getString("CLIENT_LABEL") : 
                            bundle.getString("BLUEPRINT_OMS_LABEL");
                        break;
                    case DESCRIPTION_COLUMN : retval = rm;
                        break;
                }
            } else if (sortedRows[row] instanceof FormsRequestStateChange) {
                FormsRequestStateChange frsc = (FormsRequestStateChange)sortedRows[row];
                
                switch (column) {
                    case DATE_COLUMN : retval = frsc.itemTime();
                        break;
                    // The client label is the default. User ids 500 and 499 take fixed labels, and
                    // any other id shows the user's name.
                    case USER_COLUMN : retval = bundle.getString("CLIENT_LABEL");
                                if(frsc.getUserId() != null && frsc.getUserId().longValue() == 500) {
                                    retval = bundle.getString("BLUEPRINT_OMS_LABEL");
                                } else if(frsc.getUserId() != null && frsc.getUserId().longValue() == 499) {
                                    retval = bundle.getString("BLUEPRINT_ONLINE_LABEL");
                                } else if (frsc.getUserId() != null){
                                    retval = frsc.getUserLastName() + 
                                            (frsc.getUserFirstName() != null && !frsc.getUserFirstName().isEmpty() ? 
                                            ", " + frsc.getUserFirstName() : "");
                                }
                            break;
                    case DESCRIPTION_COLUMN : retval = frsc;
                            break;
                }
            } 
        }
        return retval;
    }

    /**
     * Sets the rows that will be displayed in the table
     * @param rows the journal rows that will be displayed
     */
    public void setRows(Collection rows) {
        // A null collection keeps the current rows but still fires a change. Rows are copied into
        // an array and sorted in reverse natural order, so they must be mutually Comparable; the
        // passed collection is left unsorted.
        if (rows != null) {
            this.rows = rows;
            sortedRows = rows.toArray();
            Arrays.sort(sortedRows, Collections.reverseOrder());
        }
        fireTableDataChanged();
    }

    /**
     * Returns the data type of the given cell.
     * @param row the row index
     * @param column the column index
     * @return integer representing the data type
     */
    @Override
    public int getCellDataType(int row, int column) {
        // The type depends only on the column; the row is ignored.
        if (column == JournalTableModel.DATE_COLUMN) {
            return 1125;
        } else if (column == JournalTableModel.DESCRIPTION_COLUMN) {
            return 1124;
        } else {
            return 0;
        }
    }
    
    /**
     * Gets an array of integers specifying the column widths
     * @return the column widths
     */
    @Override
    public int[] getColumnWidths() {
        // Returns the shared static array itself, not a copy.
        return COLUMN_WIDTHS;
    }
}
