package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for displaying a list of events.
 *
 */
public class EventInformationTableModel extends TypedTableModel {

    /**
     * Constant for event column index.
     */
    public static final int COLUMN_INDEX = 0;

    /**
     * Width of columns in the table.
     */
    private static int[] COLUMN_WIDTHS = { 100 }; // Width in pixels for each column

    /**
     * Simple date format used to display dates.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Strings for the column headers.
     */
    private Vector columnNames;

    /**
     * List of event objects shown in the table.
     */
    private List events;

	/**
	 * Reference for rows of item objects in the table
	 */
	private Object[] rows;

    /**
     * Currently loaded global settings.
     */
    private GlobalSettings settings;
    
    /**
     * Flag if the ALT type should be used for the column
     */
    private boolean useAltType;

    /**
     * Initializes table model.
     * @param bundle	Resource bundle used to get dates format.
     * @param altType	Whether the alternative cell data type is used.
     */
    public EventInformationTableModel(ResourceBundle bundle, boolean altType) {
        // Settings must be loaded before the date format so the clinic time zone can be applied.
        useAltType = altType;
        settings = OMSClient.getGlobalSettings();
        // The bundle must contain this key, or ResourceBundle throws MissingResourceException.
        dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
		// Without a clinic time zone, dates are formatted in the JVM default time zone.
		if( settings.getClinicTimeZone() != null ) {
			dateFormat.setTimeZone( settings.getClinicTimeZone() );
		}

        // Set the column names that should be displayed in this model.
        columnNames = new Vector();
        // One column whose header text is only a placeholder.
        columnNames.add("not_used");
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Returns the rows in the model.
     * @returns number of rows.
     */
    public int getRowCount() {
        // Counts from events, not from the rows snapshot.
        return ((events != null) ? events.size() : 0);
    }

    /**
     * With null events, rows keeps its previous array, but the row count is then zero.
     */
    protected void refreshRows() {
        if (events != null) {
            rows = events.toArray();
        }

        fireTableDataChanged();
    }

    public void setEvents(List<EventInformation> events) {
        // The list is kept by reference. Later changes to it reach rows only after setEvents or
        // refreshRows.
        this.events = events;
        refreshRows();
    }
    public List getEvents() {
        return events;
    }

    /**
     * Returns the event at the given row.
     * @param row	Table row index.
     * @param column	Table column index.
     */
    public Object getValueAt(int row, int column) {
        EventInformation event = null;
        if (events != null) {
        	// The row must be below rows.length. Every column returns the same event.
        	event = (EventInformation)rows[row];
        }
        return event;
    }

	// <editor-fold defaultstate="collapsed" desc="Getter Methods">
    public EventInformation getEventAt(int index) {
        EventInformation event = null;
        // An out-of-range index returns null instead of throwing.
        if (events != null && index >= 0 && index < rows.length) {
			event = (EventInformation) rows[index];
        }
        return event;
    }
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Data and Rendering Methods">
    /**
     * Tells whether the type of data stored in the model for the given row and column is not editable.
     * @param row	Table row index.
     * @param column	Table column index.
     */
    public boolean isCellEditable(int row, int column) {
        // All cells are read-only.
        return false;
    }

    /**
     * Returns the data type code of the value stored in the given row and column.
     * @param row	Table row index.
     * @param column	Table column index.
     */
    public int getCellDataType(int row, int column) {
        // The code returned depends only on the flag given at construction.
        return (useAltType) ? 1134 : 1052;
    }

    /**
     * Returns an array of column widths for the table created from this model.
     */
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }
	// </editor-fold>
}
