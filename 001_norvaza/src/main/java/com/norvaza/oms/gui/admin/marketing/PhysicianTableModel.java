package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for the list of physicians.
 */
public class PhysicianTableModel extends AbstractItemTableModel {

	/**
	 * column with a physician's full name
	 */
	static public final int CLIENT_NAME_COLUMN = 0;
	/**
	 * column with the physician's telephone
	 */
	static public final int TELEPHONE_COLUMN = 1;
	
	/**
	 * the column with the name of the clinic associated with the physician
	 */
	static public final int CLINIC_NAME_COLUMN = 2;
	
	/**
	 * the column with the address of the physician
	 */
	static public final int ADDRESS_COLUMN = 3;
	
	/**
	 * the column with notes for the physician
	 */
	static public final int NOTES_COLUMN = 4;
	
	/**
	 * Widths follow the column index constants: name 200, telephone 150, clinic 150, address 400,
	 * notes 200.
	 */
	protected static int[] columnWidths = {200, 150, 150, 400, 200};

	private Vector columnNames;
	
	private Collection items;
	

	/**
	 * Creates a new physician table model.
	 * 
	 * @param guiLabels the resource bundle to use to extract labels for 
	 * the columns
	 */
	public PhysicianTableModel(ResourceBundle guiLabels) {
		super(guiLabels);
	}
	
	/**
	 * Labels must be added in the order of the column index constants, because getValueAt switches
	 * on those same indexes.
	 */
	protected void initColumns(ResourceBundle g) {
		this.columnNames = new Vector();
		
		columnNames.add(g.getString("CLIENT_NAME_COLUMN_LABEL"));
		columnNames.add(g.getString("TELEPHONE_NO_COLUMN_LABEL"));
		columnNames.add(g.getString("CLINIC_NAME_LABEL"));
		columnNames.add(g.getString("ADDRESS_COLUMN_LABEL"));
		columnNames.add(g.getString("NOTES_COLUMN_LABEL"));
		
		
		// Only the headers are set here; getValueAt reads rows from itemArray, not from this data
		// vector.
		this.setDataVector((Object[][]) null, columnNames.toArray());
	}


	public Object getValueAt(int row, int column) {
		Object value = null;
		// Every cell is null until itemArray has been set.
		if (this.itemArray != null) {
			Physician physician = (Physician) this.itemArray[row];
			
			switch (column) {
				case CLIENT_NAME_COLUMN:
					// Returns the Physician object itself, not a string, so the renderer decides
					// what the cell shows.
					value = physician; break;
					
				case TELEPHONE_COLUMN:
					// A null telephone number shows as an empty string; otherwise it is formatted
					// for the physician's country.
					value = physician.getTelephoneNo() != null ?
							OMSUtil.formatTelephoneNumberByCountryId(
							physician.getTelephoneNo(), physician.getCountryId()) : ""; break;
							
				case CLINIC_NAME_COLUMN:
					// Each newline becomes a carriage return plus a space, so "a\nb" becomes "a\r
					// b".
					value = physician.getClinicName() != null ?
							physician.getClinicName().replace("\n", "\r ") : "";
							break;

				case ADDRESS_COLUMN:
					// The formatter bean is looked up from the Spring context on every call.
					AddressFormatter addFormatter = 
			        	(AddressFormatter)OMSClient.getSpringContext().getBean("addressFormatter");
				
				    value = addFormatter.prettyFormatAddress(physician.getUnit(), physician.getStreetNo(), 
					    physician.getStreet(), physician.getCity(), 
					    physician.getProvinceId(), physician.getCountryId(), 
					    physician.getPostalCode(), true);
				    break;
					
				case NOTES_COLUMN:
					value = physician.getNotes() != null ?
							physician.getNotes().replace("\n", "\r ") : "";
							break;
			}
		}
		return value;
	}
	
	public int[] getColumnWidths() {
		return PhysicianTableModel.columnWidths;
	}


	public Collection fetchItems() {
		return this.items;
	}


	/**
	 * Only the name and notes columns get a nonzero type; every other column returns 0.
	 */
	public int getCellDataType(int row, int column) {
		int dataType = 0;
		if (column == CLIENT_NAME_COLUMN) {
			dataType = 1008;
		} else if (column == NOTES_COLUMN) {
			dataType = 1041;
		}
		return dataType;
	}
	
	
	public void onItemsLoaded(Collection items) {
		// Copies the argument, so later changes to the caller's collection do not reach this
		// model; a null argument throws NullPointerException.
		this.items = new ArrayList(items);
		this.refresh();
	}
}
