/*
 * Supplies trip rows to a table: fetchItems gathers the trips from the shared settings, and
 * getValueAt and getTripAt read the loaded items from the inherited itemArray by row index. The
 * name and settings columns both hand back the Trip object itself, leaving display to whatever
 * handles their cell data types, while the address column is built as text. Only the name column
 * reports itself editable, and setValueAt ignores every write.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for trip location entries.
 * 
 * @see TripLocationPanel
 */
public class TripLocationTableModel extends AbstractItemTableModel {
	
	public static final int NAME_COLUMN = 0;
	public static final int ADDRESS_COLUMN = 1;
	public static final int SETTINGS_COLUMN = 2;
	
	/**
	 * Widths in column order: name, address, settings.
	 */
	protected static int[] COLUMN_WIDTHS = {100, 350, 150};
	
	private Vector columnNames;
	private AddressFormatter addressFormatter;
	protected PropertyChangeListener changeListener;
	
	/**
	 * Creates the model.
	 * 
	 * @param labels
	 * @param changeListener
	 */
	public TripLocationTableModel(ResourceBundle labels, PropertyChangeListener changeListener) {
		super(labels);
		this.changeListener = changeListener;
		// Fetched once per model; getValueAt relies on it being non-null when it formats an
		// address.
		addressFormatter = (AddressFormatter) OMSClient.getBeanOrNull("addressFormatter");
	}
	
	@Override
	protected void initColumns(ResourceBundle labels) {
		columnNames = new Vector();
		
		columnNames.add(labels.getString("TRIP_LOCATION_NAME_COLUMN_LABEL"));
		columnNames.add(labels.getString("ADDRESS_COLUMN_LABEL"));
		columnNames.add(labels.getString("SETTINGS_COLUMN_LABEL"));
		
		// Passing null data with the label array sets up the three columns with no rows.
		setDataVector((Object[][]) null, columnNames.toArray());
	}
	
	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		Object value = null;
		
		// Before any items are loaded, every cell reads as null.
		if (itemArray != null) {
			Trip item = (Trip) itemArray[row];
		
			switch (col) {
				case NAME_COLUMN:
					value = item;
					break;
				case SETTINGS_COLUMN:
					value = item;
					break;				
				case ADDRESS_COLUMN:
					// The final true argument is passed straight to the formatter; the result is
					// the only derived value in the model.
					value = addressFormatter.prettyFormatAddress(item.getUnit(), item.getStreetNo(), item.getStreetName(), item.getCity(), item.getProvince(),
							item.getPostalCode(), true);
					break;
			}
		}
		
		return value;
	}
	
	@Override
	public int getCellDataType(int row, int col) {
		// The address column, and any index other than the name and settings columns, falls
		// through with type 0.
		int cellType = 0;
		
		switch (col) {
			case (NAME_COLUMN) :
				cellType = 1046;
				break;
			case (SETTINGS_COLUMN) :
				cellType = 1090;
				break;			
		}
		
		return cellType;
	}
	
	@Override
	public int[] getColumnWidths() {
		return COLUMN_WIDTHS;
	}
	
	/**
	 * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#fetchItems()
	 */
	@Override
	public Collection fetchItems() {
		// A HashSet keeps no order and drops duplicate trips under Trip's equals.
		Set locations = new HashSet();
		
		for (Trip trip : settings.getTrips()) {
			// Leave out the trip with item ID 2
			if (trip.getItemId() != 2)
				locations.add(trip);
		}
		
		return locations;
	}
	
	/**
	 * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#onItemsLoaded(java.util.Collection)
	 */
	@Override
	public void onItemsLoaded(Collection items) {
		// no action required
	}
	
	public Trip getTripAt(int selectedRow) {
		Trip item = null;
		
		// Out of range or negative rows, such as -1 when nothing is selected, return null.
		if (itemArray != null && selectedRow >= 0 && selectedRow < itemArray.length)
			item = (Trip) itemArray[selectedRow];
		
		return item;
	}
	
	/**
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
	}
	
	/**
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// Only the name column is editable; it has no break, but it is the last case.
		boolean editable = false;
		
		switch (col) {
			case NAME_COLUMN :
				editable = true;
		}
		
		return editable;
	}
	
	/**
	 * Replaces the listener given at construction; the model itself never calls it.
	 */
	public void setChangeListener(PropertyChangeListener listener) {
		changeListener = listener;
	}
	
	public PropertyChangeListener getChangeListener() {
		return changeListener;
	}
}
