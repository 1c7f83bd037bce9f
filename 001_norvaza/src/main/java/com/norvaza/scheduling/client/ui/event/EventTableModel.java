package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.BaseTableModel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.util.SchedulingUtil;

import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.SwingConstants;

/**
 * Represents an "abstraction" of an Event to be used as a table model.
 *
 */

public class EventTableModel extends BaseTableModel{
    
    // Column constants
    private static int[]      columnWidths = { 450, 100, 250, 200, 200, 200 };
    
    /**
     * These indexes must match the order in which column names are added in the constructor.
     */
    public static final int COLUMN_DATE = 0;
    public static final int COLUMN_DURATION = 1;
    public static final int COLUMN_DESCRIPTION = 2;
    public static final int COLUMN_TYPE = 3;
    public static final int COLUMN_CALENDAR = 4;
    public static final int COLUMN_LOCATION = 5;

    ////////////////////////////////////////////
    // EVENT TABLE MODEL DATA
    ////////////////////////////////////////////

    // Column Names
    private Vector      columnNames = new Vector();

    /**
     * The events (EventInformation) shown in the table, one per row.
     */
    private Set           events;
    /**
     * Array snapshot of events that fixes the row order. Row indexes refer to this array, not to
     * the set.
     */
    private Object[]      rows;

    /**
     * theTimeZone is not read here.
     */
    public EventTableModel(TimeZone theTimeZone, ResourceBundle labels) {

        // set up columns
    	
    	 columnNames.add(labels.getString("DATE_COLUMN_LABEL"));
         columnNames.add(labels.getString("DURATION_COLUMN_LABEL"));
         columnNames.add(labels.getString("DESCRIPTION_COLUMN_LABEL"));
         columnNames.add(labels.getString("TYPE_COLUMN_LABEL"));
         columnNames.add(labels.getString("CALENDAR_COLUMN_LABEL"));
         columnNames.add(labels.getString("LOCATION_COLUMN_LABEL"));

        // send to the data model
        setDataVector((Object[][])null, columnNames.toArray());
    }

    ////////////////////////////////////////////
    // TABLE MODEL / DATA IMPLEMENTATION
    ////////////////////////////////////////////

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        // rows is assigned together with events, so it is non-null whenever events is.
        return (events != null) ? rows.length : 0;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;

        if (events != null) {
            // Unknown column indexes fall through the switch and return null.
            EventInformation event = (EventInformation) rows[row];
            switch (column) {
                case COLUMN_DATE :
                    // The date column returns the whole event rather than a string, leaving
                    // formatting to the renderer.
                    value = event;
                    break;
                case COLUMN_DURATION :
                    value = SchedulingUtil.getDurationString(event.getStartDate(), event
                            .getEndDate());
                    break;
                case COLUMN_DESCRIPTION :
                    value = event.getEventTitle();
                    break;
                case COLUMN_TYPE :
                    SchedulingEventType eventType = SchedulingMainPanel.getInstance()
                            .getEventType(event.getEventTypeId());
                    // An event type the main panel does not know shows as an empty string.
                    value = (eventType != null ? eventType.getEventTypeName() : "");
                    break;
                case COLUMN_CALENDAR :
                    value = event.getCalendarDisplayName();
                    break;
                case COLUMN_LOCATION :
                    // A missing location id and an unknown location both show as an empty string.
                    if (event.getLocationID() != null) {
                        SchedulingLocation location = SchedulingMainPanel.getInstance().getLocation(
                                event.getLocationID().intValue());
                        value = (location != null ? location.toString() : "");
                    } else {
                        value = "";
                    }
                    break;
            }
        }
        return value;
    }

    /**
     * Sets the events shown in the table.
     * 
     * @param newEvents the events to show; ignored when null
     * @param sort whether to sort the events
     */
    public void setEvents(Set newEvents, Boolean sort) {
        // A null set keeps the previous events, but the change event is still fired. sort must be
        // non-null because it is unboxed.
        if (newEvents != null) {
            events = newEvents;
            rows = events.toArray();
            if (sort.booleanValue()) {
                // sort the events
                Arrays.sort(rows);
            }
        }
        fireTableDataChanged();
    }



    ////////////////////////////////////////////
    // VISUALIZATION
    ////////////////////////////////////////////
    
    /* (non-Javadoc)
     * @see com.norvaza.scheduling.client.ui.common.BaseTableModel#getCellAlignment(int, int)
     */
    /**
     * The date column holds the whole event: it is drawn by the event information renderer.
     */
    @Override
    public int getCellStyle(int row, int column) {
        return column == COLUMN_DATE ? 2 : super.getCellStyle(row, column);
    }

    @Override
    public int getCellAlignment(int row, int column) {
        // The date column is left-aligned; all other columns are centered.
        if (column == COLUMN_DATE) {
            // borrow from JLabel alignment options
            return SwingConstants.LEFT;
        }
        return SwingConstants.CENTER;
    }


    ////////////////////////////////////////////
    // BaseTableModel SUPPORT
    ////////////////////////////////////////////

    /* (non-Javadoc)
     * @see com.norvaza.scheduling.client.ui.common.BaseTableModel#getColumnWidths()
     */
    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /* (non-Javadoc)
     * @see com.norvaza.scheduling.client.ui.common.BaseTableModel#getRowObject(int)
     */
    @Override
    public Object getRowObject(int row) {
      EventInformation event = null;
      // An out-of-range row returns null instead of throwing.
      if(row >= 0 && row < rows.length){
        event = (EventInformation)rows[row];
      }
      
      return event;
    }


}
