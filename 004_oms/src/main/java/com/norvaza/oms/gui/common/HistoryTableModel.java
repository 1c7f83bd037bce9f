/*
 * Presents a mixed history of scheduling state changes, reminders and forms-request state changes
 * as a three-column table of date, user and description. setHistory copies the collection into an
 * array, sorts it in descending natural order and refreshes the table. getValueAt then looks up
 * the element's type and picks the field for each column. getCellDataType and getColumnWidths give
 * per-column type codes and widths to the surrounding table code.
 */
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
 * HistoryTableModel is a custom table model that represents a history of
 * SchedulingEventState changes, reminders and forms request state changes.
 */
public class HistoryTableModel
   extends TypedTableModel
{
    /**
     * Widths for the date, user and description columns, in the same order as the column indices
     * below.
     */
    private static int[] columnWidths = { 200, 200, 450 };
    
    public static final int DATE_COLUMN = 0;
    public static final int USER_COLUMN = 1;
    public static final int DESCRIPTION_COLUMN = 2;
    
    private ResourceBundle guiLabels;
    private Vector columnNames;
    private Collection historyCollection;
    private Object[] historyArray;
    /**
     * Constructor to create a custom history TypedTableModel.
     */
    public HistoryTableModel( ResourceBundle guiLabels )
    {
        this.guiLabels = guiLabels;
        columnNames = new Vector();
        columnNames.add( guiLabels.getString( "DATE_COLUMN_LABEL" ) );
        columnNames.add( guiLabels.getString( "USER_COLUMN_LABEL" ) );
        columnNames.add( guiLabels.getString( "DESCRIPTION_COLUMN_LABEL" ) );
        // The model starts with no data rows and only the three translated headers; rows come from
        // historyArray once setHistory has run.
        setDataVector( ( Object[][] )null, columnNames.toArray() );
    }
    
    /**
     * Method to get the number of rows that are in the model.
     *
     * @return the number of rows that are in the model.
     */
    public int getRowCount()
    {
        // historyCollection and historyArray are only ever assigned together in setHistory, so a
        // non-null collection means the array is also set.
        return historyCollection != null ? historyArray.length : 0;
    }
    
    /**
     * Method to return a particular value at a specific location in this model.
     *
     * @param row the row ( 0 based ) to get the value from.
     * @param col the column ( 0 based ) to get the value from.
     *
     * @return the value at the specified location.
     */
    public Object getValueAt( int row, int col)
    {
        Object value = null;
        
        if ( historyCollection != null )
        {
            // Any element that is not one of the three handled types yields null in every column.
            if ( historyArray[ row ] instanceof SchedulingEventStateChange )
            {
                SchedulingEventStateChange eventState = ( SchedulingEventStateChange )historyArray[ row ];
                
                switch ( col )
                {
                    case DATE_COLUMN:
                        value = eventState.getChangeTime();
                        
                        break;
                        
                    case USER_COLUMN:
                        // With a user id, the cell shows "Last, First", or just "Last" when the
                        // first name is null or empty; with no user id, it shows the client label.
                        value = ( eventState.getUserId() != null )
                                ? eventState.getUserLastName() + ( ( eventState.getUserFirstName() != null ) && !eventState
                                .getUserFirstName()
                                .isEmpty()
                                ? ", " + eventState.getUserFirstName() : "" )
                                : guiLabels.getString( "CLIENT_LABEL" );
                        
                        break;
                        
                    case DESCRIPTION_COLUMN:
                        // The description column returns the element itself rather than text,
                        // which leaves the display to the cell renderer.
                        value = eventState;
                        break;
                        
                    default:
                        break;
                }
            }
            else if ( historyArray[ row ] instanceof Reminder )
            {
                Reminder reminder = ( Reminder )historyArray[ row ];
                
                switch ( col )
                {
                    case DATE_COLUMN:
                        value = reminder.itemTime();
                        
                        break;
                        
                    case USER_COLUMN:
                        // Reminders have no user field; a reminder with an opened time is shown
                        // with the client label, and any other with the OMS label.
                        value = ( reminder.getOpenedTime() != null ) ? guiLabels.getString( "CLIENT_LABEL" ) : guiLabels.getString( "BLUEPRINT_OMS_LABEL" );
                        
                        break;
                        
                    case DESCRIPTION_COLUMN:
                        value = reminder;
                        break;
                        
                    default:
                        break;
                }
            }
            else if ( historyArray[ row ] instanceof FormsRequestStateChange )
            {
                FormsRequestStateChange formsRequestStateChange = ( FormsRequestStateChange )historyArray[ row ];
                
                switch ( col )
                {
                    case DATE_COLUMN:
                        value = formsRequestStateChange.itemTime();
                        
                        break;
                        
                    case USER_COLUMN:
                        // The client label is the default and is kept when the user id is null.
                        value = guiLabels.getString( "CLIENT_LABEL" );
                        
                        // User ids 500 and 499 map to fixed labels; any other non-null id shows
                        // the user's name in the same "Last, First" form as scheduling changes.
                        if ( ( formsRequestStateChange.getUserId() != null ) && ( formsRequestStateChange.getUserId().longValue() == 500L ) )
                        {
                            value = guiLabels.getString( "BLUEPRINT_OMS_LABEL" );
                        }
                        else if ( ( formsRequestStateChange.getUserId() != null ) && ( formsRequestStateChange.getUserId().longValue() == 499L ) )
                        {
                            value = guiLabels.getString( "BLUEPRINT_ONLINE_LABEL" );
                        }
                        else if ( formsRequestStateChange.getUserId() != null )
                        {
                            value = formsRequestStateChange.getUserLastName() + ( ( formsRequestStateChange.getUserFirstName() != null ) && !formsRequestStateChange
                                    .getUserFirstName()
                                    .isEmpty()
                                    ? ", " + formsRequestStateChange.getUserFirstName() : "" );
                        }
                        
                        break;
                        
                    case DESCRIPTION_COLUMN:
                        value = formsRequestStateChange;
                        break;
                        
                    default:
                        break;
                }
            }
        }
        
        return value;
    }
    
    public void setHistory( Collection history )
    {
        // A null argument leaves the previous history in place, but still fires a data-changed
        // event.
        if ( history != null )
        {
            historyCollection = history;
            historyArray = history.toArray();
            // Collections.reverseOrder needs every element to be Comparable with every other one;
            // a mixed collection whose types cannot compare with each other throws
            // ClassCastException here.
            Arrays.sort( historyArray, Collections.reverseOrder() );
        }
        
        fireTableDataChanged();
    }

    public int getCellDataType(int row, int col)
    {
        // Column 0 reports type code 1125, column 2 reports 1124, and every other column,
        // including the user column, reports 0. The row is not used.
        if ( col == 0 )
        {
            // date column
            return 1125;
        }
        else if ( col == 2 )
        {
            // description column
            return 1124;
        }
        else
        {
            return 0;
        }
    }

    public int[] getColumnWidths()
    {
        return columnWidths;
    }
}
