package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for trips. A trip with online booking but no sender of its own shows the dialog's
 * confirmation address.
 */
public class TripTableModel extends TypedTableModel implements PropertyChangeListener {
	public static final int COLUMN_LOCATION = 0;
	public static final int COLUMN_ONLINE_BOOKING_ENABLED = 1;
	public static final int COLUMN_ONLINE_TRIP_NAME = 2;
	public static final int COLUMN_CONFIRM_EMAIL_SENDER = 3;
	public static final int COLUMN_AVAILABILITY_TYPE = 4;

	protected static int[] columnWidths = {100, 50, 100, 200, 100};

	// Column headings
	private Vector columnNames;
	private Collection trips;
	// Array of entries
	private Object[] rows;

	private ResourceBundle resourceBundle;
	private OnlineBookingWizardDialog fallbackEmailProvider;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public TripTableModel(ResourceBundle aResourceBundle, OnlineBookingWizardDialog fallbackEmailProvider) {
		resourceBundle = aResourceBundle;
		this.fallbackEmailProvider = fallbackEmailProvider;
		// Establish columns
		columnNames = new Vector();
		columnNames.add(aResourceBundle.getString("LOCATION_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("ONLINE_BOOKING_ENABLED_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("ONLINE_DISPLAY_NAME_COLUMN_LABEL"));
		// Every asterisk is removed and the result trimmed before use as the header.
		columnNames.add(aResourceBundle.getString("CONFIRM_BOOKING_SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		columnNames.add(aResourceBundle.getString("AVAILABILITY_TYPE_LABEL"));
		setDataVector(null, columnNames.toArray());
		refresh();
	}

	/**
	* Pulls fresh data into the table model
	 */
	public void refresh() {
		if (trips == null) {
			trips = new HashSet();
		}
		rows = trips.toArray();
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
			Trip trip = (Trip) rows[aRow];
			switch (aColumn) {
				case TripTableModel.COLUMN_LOCATION:
					value = trip.toString();
					break;
				case TripTableModel.COLUMN_ONLINE_BOOKING_ENABLED:
					value = trip.isOnlineBookingEnabled();
					break;
				case TripTableModel.COLUMN_ONLINE_TRIP_NAME:
					value = trip.getOnlineTripName();
					break;
				case TripTableModel.COLUMN_CONFIRM_EMAIL_SENDER:
                    // With no sending e-mail id the lookup is skipped and the fallback provider
                    // supplies the address.
                    String sendingEmailAddress = trip.getOnlineBookingConfirmationSendingEmailId() != null ?
                                                 OMSClient.getGlobalSettings()
                                                    .getSendingEmailById(trip.getOnlineBookingConfirmationSendingEmailId().intValue())
                                                    .getEmailAddress()
                                                 : null;
					// Trips without online booking show an empty string, even if a sender id is
					// stored.
					value = trip.isOnlineBookingEnabled() ? (sendingEmailAddress != null ? sendingEmailAddress :
					        fallbackEmailProvider.getConfirmationEmail()) : "";
					break;
                case TripTableModel.COLUMN_AVAILABILITY_TYPE:
                    // Read from global settings by the trip's item id, not from the trip itself.
                    value = OMSClient.getGlobalSettings().getSchedulingLocationByTripId(trip.getItemId()).getAvailabilityType();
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
		if (aValue != null) {
			Trip trip = (Trip) row;
			switch (aColumn) {
				case TripTableModel.COLUMN_ONLINE_BOOKING_ENABLED:
					trip.setOnlineBookingEnabled((Boolean) aValue);
					// Enabling copies the trip description into the online name; disabling clears
					// it, discarding any earlier edit.
					trip.setOnlineTripName(trip.isOnlineBookingEnabled() ? trip.getDescription() : "");
					refresh();
					break;
				case TripTableModel.COLUMN_ONLINE_TRIP_NAME:
					trip.setOnlineTripName((String) aValue);
					break;
				case TripTableModel.COLUMN_CONFIRM_EMAIL_SENDER:
                    // Expects an Integer sender id, while getValueAt returns the address text.
                    trip.setOnlineBookingConfirmationSendingEmailId(((Integer) aValue).intValue());
					break;
				default:
					break;
			}
			// With null old and new values PropertyChangeSupport always fires, without saying
			// which cell changed.
			changeSupport.firePropertyChange("onlineBookingWizard", null, null);
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getCellDataType(int aRow, int aColumn) {
		// cell data type codes understood by TypedTableModel
		int theType = 1006;
		// The text-like columns share one code; the enabled column keeps the default.
		switch (aColumn) {
			case TripTableModel.COLUMN_LOCATION:
			case TripTableModel.COLUMN_ONLINE_TRIP_NAME:
            case TripTableModel.COLUMN_CONFIRM_EMAIL_SENDER:
            case TripTableModel.COLUMN_AVAILABILITY_TYPE:
			    theType = 1004;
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
		if (column == COLUMN_ONLINE_TRIP_NAME) {
		    validChars = resourceBundle.getString("JOURNAL_ENTRY_VALID_CHARS");
		}
		return validChars;
	}

	public Collection getTrips() {
		return trips;
	}

	public void setTrips(Collection aCollection) {
		// Copied into a list, so later changes to the caller's collection do not reach the model.
		trips = new ArrayList(aCollection);
		refresh();
	}

	/** {@inheritDoc} */
	@Override
	public Object getItemAt(int aRow) {
		Object theObject = null;
		if (rows != null) {
			if (aRow >= 0 && aRow < rows.length) {
				theObject = rows[aRow];
			}
		}
		return theObject;
	}

	/**
	 * The enabled column is always editable; the online name and sender
	 * e-mail columns only while online booking is enabled for the trip.
	 *
	 * @param row
	 * @param col
	 * @return whether the cell can be edited
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// && binds tighter than ||, so the enabled check applies only to the name and sender
		// columns. The location and availability columns are never editable.
		return col == COLUMN_ONLINE_BOOKING_ENABLED || (((Trip)rows[row]).isOnlineBookingEnabled()) && (col == COLUMN_ONLINE_TRIP_NAME
		        || col == COLUMN_CONFIRM_EMAIL_SENDER);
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
		refresh();
	}
}
