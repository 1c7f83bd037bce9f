package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model listing scheduling event types. Rows are a snapshot array taken from the backing
 * collection on each refresh, so row indexes follow that array's order.
 */
public class EventTypeTableModel extends TypedTableModel implements PropertyChangeListener {
	public static final int COLUMN_EVENT_TYPE = 0;
	public static final int COLUMN_ONLINE_BOOKING_ENABLED = 1;
	public static final int COLUMN_RESOURCE_TYPES = 2;
	public static final int COLUMN_ONLINE_DISPLAY_NAME = 3;
	public static final int COLUMN_NEW_PATIENTS_BOOKING = 4;
	public static final int COLUMN_EXISTING_PATIENTS_BOOKING = 5;

	/**
	 * One width per column, indexed by the COLUMN_ constants. Being static, it is shared by every
	 * instance.
	 */
	protected static int[] columnWidths = {75, 100, 100, 75, 100, 100};

	// Column headings
	private Vector columnNames;
	private Collection eventTypes;
	// Array of entries
	private Object[] rows;

	private ResourceBundle resourceBundle;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public EventTypeTableModel(ResourceBundle aResourceBundle) {
		resourceBundle = aResourceBundle;
		// Establish columns
		columnNames = new Vector();
		columnNames.add(aResourceBundle.getString("EVENT_TYPE_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("ONLINE_BOOKING_ENABLED_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("RESOURCE_TYPES_REQUIRED_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("ONLINE_DISPLAY_NAME_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("NEW_PATIENTS_BOOKING_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("EXISTING_PATIENTS_BOOKING_COLUMN_LABEL"));
		// Only column identifiers are installed here; row values come from the rows array that
		// refresh builds.
		setDataVector(null, columnNames.toArray());
		refresh();
	}

	/**
	* Pulls fresh data into the table model
	 */
	public void refresh() {
		// Until setEventTypes is called the model holds an empty set, so the table shows zero
		// rows.
		if (eventTypes == null) {
			eventTypes = new HashSet();
		}
		// Later changes to the backing collection are not shown until refresh runs again.
		rows = eventTypes.toArray();
		fireTableDataChanged();
	}

	/**
	* Returns the number of rows in the table model.
	*
	* @return the number of rows in the model
	 */
	@Override
	public int getRowCount() {
		return (rows != null) ? rows.length : 0;
	}

	/**
	* Returns the value for the column and row specified.
	*
	* @param aRow the row whose value is to be looked up
	* @param aColumn  the column whose value is to be looked up
	* @return the value Object at the specified cell
	 */
	@Override
	public Object getValueAt(int aRow, int aColumn) {
		Object value = null;
		if (rows != null) {
			// aRow must lie in 0..getRowCount()-1; unlike getItemAt there is no range check here.
			SchedulingEventType eventType = (SchedulingEventType) rows[aRow];
			switch (aColumn) {
				case EventTypeTableModel.COLUMN_EVENT_TYPE:
					value = eventType.toString();
					break;
				case EventTypeTableModel.COLUMN_ONLINE_BOOKING_ENABLED:
					value = eventType.isOnlineBookingEnabled();
					break;
				case EventTypeTableModel.COLUMN_ONLINE_DISPLAY_NAME:
					value = eventType.getOnlineEventTypeName();
					break;
				case EventTypeTableModel.COLUMN_RESOURCE_TYPES:
					// The whole event type is handed over rather than a single property.
					value = eventType;
					break;
				case EventTypeTableModel.COLUMN_NEW_PATIENTS_BOOKING:
				    value = eventType.isNewPatientsCanBook();
					break;
				case EventTypeTableModel.COLUMN_EXISTING_PATIENTS_BOOKING:
				    value = eventType.isExistingPatientsCanBook();
					break;
				default:
					break;
			}
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public int getClickCountToEdit() {
		return 1;
	}

	/** {@inheritDoc} */
	@Override
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		Object row = rows[aRow];
		// A null value is ignored: nothing changes and no listener is notified.
		if (aValue != null) {
			SchedulingEventType eventType = (SchedulingEventType) row;
			switch (aColumn) {
				case EventTypeTableModel.COLUMN_ONLINE_BOOKING_ENABLED:
					eventType.setOnlineBookingEnabled((Boolean) aValue);
					// Toggling online booking resets both patient flags to match it. The online
					// name becomes the event type name or empty, so earlier edits to these columns
					// are overwritten.
					eventType.setNewPatientsCanBook(eventType.isOnlineBookingEnabled());
					eventType.setExistingPatientsCanBook(eventType.isOnlineBookingEnabled());
					eventType.setOnlineEventTypeName(eventType.isOnlineBookingEnabled() ? eventType.getEventTypeName() : "");
				    // Redraws all rows so cells whose editability depends on the enabled flag
				    // update.
				    refresh();
					break;
				case EventTypeTableModel.COLUMN_RESOURCE_TYPES:
					eventType.setEventTypeResourceTypes((Set) aValue);
					refresh();
					break;
				case EventTypeTableModel.COLUMN_ONLINE_DISPLAY_NAME:
					eventType.setOnlineEventTypeName((String) aValue);
					break;
                case EventTypeTableModel.COLUMN_NEW_PATIENTS_BOOKING:
					eventType.setNewPatientsCanBook((Boolean) aValue);
                    break;
                case EventTypeTableModel.COLUMN_EXISTING_PATIENTS_BOOKING:
					eventType.setExistingPatientsCanBook((Boolean) aValue);
                    break;
				default:
					break;
			}
			// With null old and new values PropertyChangeSupport always fires. Listeners learn
			// that something changed, not which cell.
			changeSupport.firePropertyChange("onlineBookingWizard", null, null);
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getCellDataType(int aRow, int aColumn) {
		// cell data type codes understood by TypedTableModel
		int theType = 1006;
		// Columns not listed keep the default code, so the enabled column and both patient columns
		// share one type.
		switch (aColumn) {
			case EventTypeTableModel.COLUMN_EVENT_TYPE:
			case EventTypeTableModel.COLUMN_ONLINE_DISPLAY_NAME:
			    theType = 0;
				 break;
			case EventTypeTableModel.COLUMN_RESOURCE_TYPES:
				// EventResourceTypeRenderer
				theType = 1089;
				break;
			default:
				break;
		}
		return theType;
	}

	/** {@inheritDoc} */
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	/** {@inheritDoc} */
	@Override
	public String getValidChars(int row, int column) {
		String validChars = null;
		// Only the online display name column restricts input; every other column returns null.
		if (column == COLUMN_ONLINE_DISPLAY_NAME) {
		    validChars = resourceBundle.getString("JOURNAL_ENTRY_VALID_CHARS");
		}
		return validChars;
	}

	public Collection getEventTypes() {
		return eventTypes;
	}

	public void setEventTypes(Collection aCollection) {
		// Copied into a list, so later changes to the caller's collection do not reach the model.
		// The list order becomes row order.
		eventTypes = new ArrayList(aCollection);
		refresh();
	}

	/** {@inheritDoc} */
	@Override
	public Object getItemAt(int aRow) {
		Object theObject = null;
		if (rows != null) {
			// An out-of-range row returns null instead of throwing.
			if (aRow >= 0 && aRow < rows.length) {
				theObject = rows[aRow];
			}
		}
		return theObject;
	}

	/**
	 * The enabled column is always editable; the display name and patient
	 * columns only while online booking is enabled for the event type.
	 *
	 * @param row
	 * @param col
	 * @return whether the cell can be edited
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
	    SchedulingEventType eventType = (SchedulingEventType) rows[row];
		// && binds tighter than ||, so the enabled check applies only to the three grouped
		// columns. The resource types column is never editable.
		return col == COLUMN_ONLINE_BOOKING_ENABLED ||
		       (col == COLUMN_NEW_PATIENTS_BOOKING || col == COLUMN_EXISTING_PATIENTS_BOOKING || col == COLUMN_ONLINE_DISPLAY_NAME)
		           && eventType.isOnlineBookingEnabled();
	}

	/**
	 * Registers a listener notified whenever a cell value is changed.
	 *
	 * @param aListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener aListener) {
		changeSupport.addPropertyChangeListener(aListener);
	}

	/**
	 * Unregisters a listener added with addPropertyChangeListener.
	 *
	 * @param aListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener aListener) {
		changeSupport.removePropertyChangeListener(aListener);
	}

	/**
	* {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any change event from a watched source reloads all rows.
		refresh();
	}
}
