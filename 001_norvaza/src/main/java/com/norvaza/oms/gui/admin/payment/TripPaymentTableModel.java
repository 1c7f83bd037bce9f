package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The Class TripPaymentTableModel.
 */
public abstract class TripPaymentTableModel extends TypedTableModel implements PropertyChangeListener {

	/** The Constant COLUMN_TRIP. */
	public static final int COLUMN_TRIP = 0;

	/** The Constant COLUMN_ENABLED. */
	public static final int COLUMN_ENABLED = 1;

	/** The Constant COLUMN_FIRST_SETTING. */
	public static final int COLUMN_FIRST_SETTING = 2;

	/** The Constant COLUMN_SECOND_SETTING. */
	public static final int COLUMN_SECOND_SETTING = 3;

	/** The Constant COLUMN_THIRD_SETTING. */
	public static final int COLUMN_THIRD_SETTING = 4;

	/** The column widths. */
	protected static int[] COLUMN_WIDTHS = { 100, 50, 150, 150, 150 };

	/** The delimiter. */
	private String delimiter;

	/** If true a third setting column exists, otherwise only two columns will exist. */
	protected boolean hasThirdSetting;

	/** The column names. */
	protected Vector columnNames;

	/** The trips. */
	protected Collection trips;

	/** The rows. */
	protected Object[] rows;

	/** The settings by trip identifier. */
	private HashMap<Long, String> settingsByTripId = new HashMap<Long, String>();

	/** The bundle. */
	protected ResourceBundle bundle;

	/** The change support. */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Instantiates a new trip payment table model.
	 *
	 * @param bundle
	 *            the bundle
	 * @param delimiter
	 *            the delimiter
	 * @param hasThirdSetting
	 *            If true a third setting column exists, otherwise only two columns will exist.
	 */
	public TripPaymentTableModel(ResourceBundle bundle, String delimiter, boolean hasThirdSetting) {
		// The fields and columnNames are set before initColumns runs so the subclass can read them
		// there. setDataVector then takes its header from whatever initColumns put into
		// columnNames, and refreshRows fills the rows last.
		this.bundle = bundle;
		this.delimiter = delimiter;
		this.hasThirdSetting = hasThirdSetting;
		columnNames = new Vector();
		initColumns();
		// Installs the column headers with no data. The rows come only from refreshRows.
		setDataVector((Object[][]) null, columnNames.toArray());
		refreshRows();
	}

	/**
	 * Inits the columns.
	 */
	public abstract void initColumns();

	/**
	 * Refresh rows.
	 */
	public void refreshRows() {
		// Until setTrips is called, trips is null. An empty set keeps rows non-null, so the table
		// shows zero rows instead of failing.
		if (trips == null) {
			trips = new HashSet();
		}
		// rows is a snapshot in the collection's iteration order. Later changes to trips show only
		// after refreshRows runs again.
		rows = trips.toArray();
		fireTableDataChanged();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return rows != null ? rows.length : 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (rows != null) {
			Trip trip = (Trip) rows[rowIndex];
			switch (columnIndex) {
			case COLUMN_TRIP:
				value = trip.toString();
				break;
			case COLUMN_ENABLED:
				value = !trip.isIntegratedPaymentsDisabled();
				break;
			case COLUMN_FIRST_SETTING:
				// Each trip's settings are stored as one string joined by delimiter, e.g. "a;b;c"
				// with ";" gives parts a, b and c. String.split treats delimiter as a regular
				// expression and drops trailing empty parts, so "a;;" yields one part and the
				// later columns read null.
				value = settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 0
								? settingsByTripId.get(trip.getItemId()).split(delimiter)[0] : null;
				break;
			case COLUMN_SECOND_SETTING:
				value = settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 1
								? settingsByTripId.get(trip.getItemId()).split(delimiter)[1] : null;
				break;
			case COLUMN_THIRD_SETTING:
				// The third column is read only when the model was built with hasThirdSetting.
				value = hasThirdSetting && settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 2
								? settingsByTripId.get(trip.getItemId()).split(delimiter)[2] : null;
				break;
			}
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.TypedTableModel#getClickCountToEdit()
	 */
	@Override
	public int getClickCountToEdit() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {

		// A null value leaves the row untouched. Every other edit rebuilds the trip's whole
		// settings string, because all parts share one map entry.
		Object obj = rows[rowIndex];
		if (value != null) {

			Trip trip = (Trip) obj;
			String firstSetting = "";
			String secondSetting = "";
			String thirdSetting = "";

			switch (columnIndex) {
			case COLUMN_ENABLED:
				// Toggling the enabled flag discards the trip's stored settings, so a re-enabled
				// trip starts blank. refreshRows lets isCellEditable pick up the new state.
				trip.setIntegratedPaymentsDisabled(!((Boolean) value).booleanValue());
				settingsByTripId.remove(trip.getItemId());
				refreshRows();
				break;
			case COLUMN_FIRST_SETTING:
				// The parts not being edited are carried over, and missing ones become "". For
				// example, stored "a;b" with the first part edited to "x" becomes "x;b".
				firstSetting = (String) value;
				if (settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 1) {
					secondSetting = settingsByTripId.get(trip.getItemId()).split(delimiter)[1];
				}
				if (settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 2) {
					thirdSetting = settingsByTripId.get(trip.getItemId()).split(delimiter)[2];
				}
				break;
			case COLUMN_SECOND_SETTING:
				secondSetting = (String) value;
				if (settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 0) {
					firstSetting = settingsByTripId.get(trip.getItemId()).split(delimiter)[0];
				}
				if (settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 2) {
					thirdSetting = settingsByTripId.get(trip.getItemId()).split(delimiter)[2];
				}
				break;
			case COLUMN_THIRD_SETTING:
				thirdSetting = (String) value;
				if (settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 0) {
					firstSetting = settingsByTripId.get(trip.getItemId()).split(delimiter)[0];
				}
				if (settingsByTripId.containsKey(trip.getItemId())
						&& settingsByTripId.get(trip.getItemId()).split(delimiter).length > 1) {
					secondSetting = settingsByTripId.get(trip.getItemId()).split(delimiter)[1];
				}
				break;
			}

			// Only the setting columns write the map back. The enabled column has already removed
			// its entry.
			if (columnIndex == COLUMN_FIRST_SETTING || columnIndex == COLUMN_SECOND_SETTING
					|| columnIndex == COLUMN_THIRD_SETTING) {
				StringBuilder builder = new StringBuilder();
				builder.append(firstSetting);
				builder.append(delimiter);
				builder.append(secondSetting);
				// With two settings, any stored third part is dropped on the next edit.
				if (hasThirdSetting) {
					builder.append(delimiter);
					builder.append(thirdSetting);
				}
				settingsByTripId.put(trip.getItemId(), builder.toString());
			}

			// Both values are null, so PropertyChangeSupport always delivers this event. It fires
			// for every non-null edit, including the enabled toggle.
			changeSupport.firePropertyChange("paymentServiceSetupWizard", null, null);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.TypedTableModel#getCellDataType(int, int)
	 */
	@Override
	public int getCellDataType(int rowIndex, int columnIndex) {
		// COLUMN_ENABLED, and any column not listed below, keeps type 1006. The text columns use
		// 0.
		int cellType = 1006;
		switch (columnIndex) {
		case COLUMN_TRIP:
		case COLUMN_FIRST_SETTING:
		case COLUMN_SECOND_SETTING:
		case COLUMN_THIRD_SETTING:
			cellType = 0;
			break;

		}
		return cellType;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.TypedTableModel#getValidChars(int, int)
	 */
	@Override
	public String getValidChars(int rowIndex, int columnIndex) {
		return bundle.getString("JOURNAL_ENTRY_VALID_CHARS");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.TypedTableModel#getColumnWidths()
	 */
	@Override
	public int[] getColumnWidths() {
		return COLUMN_WIDTHS;
	}

	/**
	 * Gets the trips.
	 *
	 * @return the trips
	 */
	public Collection getTrips() {
		return trips;
	}

	/**
	 * Sets the trips.
	 *
	 * @param trips
	 *            the new trips
	 */
	public void setTrips(Collection trips) {
		// The collection is copied, so later changes to the caller's collection do not reach the
		// model. A null argument throws from the ArrayList constructor.
		this.trips = new ArrayList<Trip>(trips);
		refreshRows();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.TypedTableModel#getItemAt(int)
	 */
	@Override
	public Object getItemAt(int rowIndex) {
		Object item = null;
		if (rows != null && rowIndex >= 0 && rowIndex < rows.length) {
			item = rows[rowIndex];
		}
		return item;
	}

	/**
	 * Checks if is cell editable.
	 *
	 * @param rowIndex
	 *            the row index
	 * @param columnIndex
	 *            the column index
	 * @return true, if is cell editable
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// && binds tighter than ||. The enabled column is always editable, the setting columns
		// only while payments are enabled for the trip, and the trip column never.
		return columnIndex == COLUMN_ENABLED || !((Trip) rows[rowIndex]).isIntegratedPaymentsDisabled()
				&& (columnIndex == COLUMN_FIRST_SETTING || columnIndex == COLUMN_SECOND_SETTING
						|| columnIndex == COLUMN_THIRD_SETTING);
	}

	/**
	 * Adds the property change listener.
	 *
	 * @param p
	 *            the listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) {
		changeSupport.addPropertyChangeListener(p);
	}

	/**
	 * Removes the property change listener.
	 *
	 * @param p
	 *            the listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener p) {
		changeSupport.removePropertyChangeListener(p);
	}

	/**
	 * Property change.
	 *
	 * @param e
	 *            the event
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		refreshRows();
	}

	/**
	 * Gets the settings by trip id.
	 *
	 * @return the settings by trip id
	 */
	public HashMap<Long, String> getSettingsByTripId() {
		// This returns the live map, so callers' changes affect what the table shows.
		return settingsByTripId;
	}

	/**
	 * Load settings.
	 *
	 * @param settingsJson
	 *            the settings json
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void loadSettings(String settingsJson) {
		// JSON object keys arrive as strings and are parsed to Long to match trip item ids.
		HashMap<Long, String> settingsByTripId = new HashMap<Long, String>();
		try {
			if (settingsJson != null) {
				settingsByTripId = new HashMap();
				for (Map.Entry<String, String> entry : ((HashMap<String, String>) new ObjectMapper()
						.readValue(settingsJson, HashMap.class)).entrySet()) {
					settingsByTripId.put(Long.parseLong(entry.getKey()), entry.getValue());
				}
			}
		} catch (IOException e) {
			OMSClient.logErrorWithCause("Unable to deserialize location map", e);
			settingsByTripId = new HashMap<Long, String>();
		}

		// This replaces the whole map rather than merging. A null input or unreadable JSON leaves
		// the map empty.
		this.settingsByTripId = settingsByTripId;
	}

	/**
	 * Are all trips configured.
	 *
	 * @return true, if all trips are correctly configured otherwise false.
	 */
	public boolean areAllTripsConfigured() {
		boolean allTripsConfigured = true;
		// Trips with payments disabled count as configured. Every other trip needs exactly 2 or 3
		// parts, none empty. With three settings, "a;b;" splits to two parts and fails the check.
		// Once the flag is cleared it stays false.
		int numSettingsNeeded = hasThirdSetting ? 3 : 2;
		for (Iterator<Trip> i = trips.iterator(); i.hasNext();) {
			Trip trip = i.next();
			if (allTripsConfigured && !trip.isIntegratedPaymentsDisabled() && (!settingsByTripId.containsKey(trip.getItemId())
					|| settingsByTripId.get(trip.getItemId()).split(delimiter).length != numSettingsNeeded
					|| (settingsByTripId.get(trip.getItemId()).split(delimiter).length == numSettingsNeeded && (settingsByTripId
							.get(trip.getItemId()).split(delimiter)[0].isEmpty() || settingsByTripId.get(trip
							.getItemId()).split(delimiter)[1].isEmpty() || (hasThirdSetting && settingsByTripId.get(
							trip.getItemId()).split(delimiter)[2].isEmpty()))))) {
				allTripsConfigured = false;
			}
		}
		return allTripsConfigured;
	}
}
