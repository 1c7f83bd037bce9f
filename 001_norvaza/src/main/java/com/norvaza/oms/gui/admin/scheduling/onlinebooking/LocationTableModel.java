package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for scheduling locations with two mutually exclusive columns, availability and block
 * scheduling.
 */
public class LocationTableModel extends TypedTableModel implements PropertyChangeListener {
	public static final int COLUMN_LOCATION = 0;
	public static final int COLUMN_AVAILABILITY = 1;
	public static final int COLUMN_BLOCK_SCHEDULING = 2;

	protected static int[] columnWidths = {100, 50, 50};

	// Column headings
	private Vector columnNames;
	private Collection locations;
	// Array of entries
	private Object[] rows;

	private ResourceBundle resourceBundle;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public LocationTableModel(ResourceBundle aResourceBundle) {
		resourceBundle = aResourceBundle;
		// Establish columns
		columnNames = new Vector();
		columnNames.add(aResourceBundle.getString("LOCATION_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("AVAILABILITY_COLUMN_LABEL"));
		columnNames.add(aResourceBundle.getString("BLOCK_SCHEDULING_COLUMN_LABEL"));
		setDataVector(null, columnNames.toArray());
		refresh();
	}

	/**
	* Pulls fresh data into the table model
	 */
	public void refresh() {
		if (locations == null) {
			locations = new HashSet();
		}
		rows = locations.toArray();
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
			SchedulingLocation location = (SchedulingLocation) rows[aRow];
			switch (aColumn) {
				case LocationTableModel.COLUMN_LOCATION:
					value = location.toString();
					break;
				case LocationTableModel.COLUMN_AVAILABILITY:
					value = location.hasAvailability();
					break;
				case LocationTableModel.COLUMN_BLOCK_SCHEDULING:
					// Shown as the inverse of availability, so exactly one of the two columns is
					// ticked per row.
					value = !location.hasAvailability();
					break;
				default:
					break;
			}
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return 1
	 */
	@Override
	public int getClickCountToEdit() {
		return 1;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param aValue
	 * @param aRow
	 * @param aColumn
	 */
	@Override
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		Object row = rows[aRow];
		if (aValue != null) {
			SchedulingLocation location = (SchedulingLocation) row;
			switch (aColumn) {
				// The cell value is not read. Any non-null edit selects this column's type, so
				// unticking a box still selects it.
				case LocationTableModel.COLUMN_AVAILABILITY:
				    location.setAvailabilityType(SchedulingLocation.AVAILABILITY_TYPE.AVAILABILITY);
					// Redraws the rows so the opposite column updates as well.
					refresh();
					break;
				case LocationTableModel.COLUMN_BLOCK_SCHEDULING:
				    location.setAvailabilityType(SchedulingLocation.AVAILABILITY_TYPE.BLOCK);
					refresh();
					break;
				default:
					break;
			}
			changeSupport.firePropertyChange("onlineBookingWizard", null, null);
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getCellDataType(int aRow, int aColumn) {
		// cell data type codes understood by TypedTableModel
		int theType = aColumn == COLUMN_LOCATION ? 0 : 1006;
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
		// No column restricts input characters.
		return validChars;
	}

	public Collection getLocations() {
		return locations;
	}

	public void setLocations(Collection aCollection) {
		// Copied into a list, so later changes to the caller's collection do not reach the model.
		locations = new ArrayList(aCollection);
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
	 * All cells but the first column are editable.
	 *
	 * @param row
	 * @param column
	 * @return column != COLUMN_LOCATION
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Editability does not depend on row state.
		return column != COLUMN_LOCATION;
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
