/*
 * Supplies a read-only table of targeted clients with columns for location name, client, two
 * auxiliary values and a formatted address. The constructor sets localized column headers, picks
 * trips or branches as the location source, and builds a name lookup array indexed by location id
 * minus one. setData stores the client collection, and refreshModel copies it, sorts it with the
 * branch-or-trip comparator and fires a change. getValueAt and getClientAt read rows from that
 * sorted copy, so row numbers follow sorted order rather than the caller's order. Campaign type,
 * automation type and sent flag are only stored and handed back through getters.
 */
package com.norvaza.oms.gui.common.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.ClientInformationBranchOrTripComparator;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class TargetedClientInformationTableModel extends TypedTableModel {

	public static final int BRANCH_COLUMN 		= 0;
	public static final int NAME_COLUMN 		= 1;
	public static final int AUX1_COLUMN 		= 2;
	public static final int AUX2_COLUMN 		= 3;
	public static final int ADDRESS_COLUMN 		= 4;
	
	/**
	 * Widths follow the column index constants in order, so the address column is widest at 400.
	 */
	protected static int[] columnWidths = { 250, 250, 150, 150, 400 };

	private java.util.Vector	columnNames;
	
	private Collection 		clients;
	
	/**
	 * Sorted snapshot of clients rebuilt by refreshModel; every row index used by getValueAt and
	 * getClientAt points into this array.
	 */
	private Object[]		clientArray;
	
	private java.text.SimpleDateFormat sdf;
	
	private String[]		branchNameArray;
	
	/**
	 * Slot n holds the name of the location whose id is n+1; slots for ids with no matching
	 * location stay null.
	 */
	private String[]		locationNameArray;
	
	/**
	 * Chooses which client id getValueAt uses to look up the location name: trip id when true,
	 * branch id when false.
	 */
	private boolean 		showTrip 	= false;
	
	private ClientInformationBranchOrTripComparator tciComparator;

    private String automationType;

    private boolean sent;
    
    private AddressFormatter addressFormatter;

    private int campaignType;
    
	public TargetedClientInformationTableModel(GlobalSettings gs, ResourceBundle guiLabels, int campaignType, String automationType, boolean sent, AddressFormatter addressFormatter) {
		this.sdf = new java.text.SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
		
		this.tciComparator = new ClientInformationBranchOrTripComparator();
		
		this.campaignType = campaignType;
		this.automationType = automationType;
		this.sent = sent;
		this.addressFormatter = addressFormatter;
	
		this.columnNames = new java.util.Vector();
		this.columnNames.add(guiLabels.getString("BRANCH_COLUMN_LABEL"));
		this.columnNames.add(guiLabels.getString("CLIENT_NAME_COLUMN_LABEL"));
		this.columnNames.add("Aux1");
		this.columnNames.add("Aux2");
		this.columnNames.add(guiLabels.getString("ADDRESS_COLUMN_LABEL"));
		// Registers only the column headers with no row data; rows are served through the
		// getRowCount and getValueAt overrides.
		setDataVector((Object[][]) null, this.columnNames.toArray());
		
		Collection locationNameCollection = null;
		
		// Determine if we should use trips or branches (input field 3 is the trip reference)
		if(gs.getInputField(3L).getRequiredStatus() > 0) {
			showTrip = true;
			locationNameCollection = gs.getTrips(); 
		} else {
			showTrip = false;
			locationNameCollection = gs.getBranches();
		}
		
		// Find the highest location id to size the name array
		long arraySize = 1;
		// Starting at 1 keeps the array at least one slot long even when the location collection
		// is empty; with ids 2, 5 and 3 the size becomes 5.
		Iterator   i = locationNameCollection.iterator();
		while (i.hasNext()) {
			GenericListItem location = (GenericListItem)i.next();
			
			if (location.getItemId() > arraySize) {
				arraySize = location.getItemId();
			}
		}

		// Init the location name array with nulls
		this.locationNameArray = new String[new Long(arraySize).intValue()];

		// Fill in the location names
		i = locationNameCollection.iterator();
		while (i.hasNext()) {
			GenericListItem location = (GenericListItem)i.next();
			// Ids are one-based, so id 5 lands at index 4 and id 1 at index 0.
			this.locationNameArray[new Long(location.getItemId() - 1).intValue()] = location.getDescription();
		}
	}

	public int getRowCount() {
		// Counts the stored collection, which matches clientArray because setData always rebuilds
		// the array right after storing it.
		return this.clients != null ? this.clients.size() : 0;
	}

	protected void refreshModel() {
		if (this.clients != null) {
			// Sorting a copy leaves the caller's collection in its own order.
			List clientList = new ArrayList(this.clients);
			java.util.Collections.sort(clientList, tciComparator);
			
			this.clientArray = clientList.toArray();
		}
  		// Fires even when clients is null, so clearing the data also refreshes the view.
  		this.fireTableDataChanged();
	}

	public void setData(Collection someClients) {
		this.clients = someClients;

    	this.refreshModel();
	}

	public TargetedClientInformation getClientAt(int row) {
		TargetedClientInformation client = null;
		
		if (this.clients != null) {
			// The row is an index into the sorted array, not into the collection passed to
			// setData.
			client = (TargetedClientInformation)this.clientArray[row];
		}
		
		return client;
	}
	
	public Object getItemAt(int row) {
		return getClientAt(row);
	}

	public Object getValueAt(int row, int column) {
		Object value = null;
		
		if (this.clients != null) {
			TargetedClientInformation client = (TargetedClientInformation)this.clientArray[row];
		
		switch (column) {
			case BRANCH_COLUMN:
				if (!showTrip) {
					// Branch id 3 reads index 2, matching the one-based filling done in the
					// constructor.
					value = this.locationNameArray[client.getBranchId() - 1];
				} else {
					value = this.locationNameArray[client.getTripId().intValue() - 1];
				}
				break;

			case NAME_COLUMN:
				// The whole client object is the cell value; getCellDataType gives this column its
				// own renderer code.
				value = client;
				break;
				
			case AUX1_COLUMN:
				value = client.getAux1();
				break;
				
			case AUX2_COLUMN:
				value = client.getAux2();
				break;
				
			case ADDRESS_COLUMN:
				// Line breaks in the street are turned into spaces so the address shows on one
				// line, and a null street is passed as an empty string.
				value = addressFormatter.prettyFormatAddress(client.getUnit(), 
																client.getStreetNo(), 
																client.getStreet() != null ? client.getStreet().replace("\n", " ") : "", 
																client.getCity(), 
																new Long(client.getProvinceId()), 
																new Long(client.getCountryId()),
																client.getPostalCode(),
																true);	
												
		}
		}
		return value;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	public int getCellDataType(int row, int column) {
		// renderer data type codes
		int dataType = 0;
		
		switch (column) {
			case NAME_COLUMN:
				// Only the name column gets a non-zero renderer code; every other column keeps 0.
				dataType = 1016;
				break;
				
		}
		
		return dataType;
	}
		
	public int[] getColumnWidths() {
		return TargetedClientInformationTableModel.columnWidths;
	}

    public String getAutomationType() {
        return automationType;
    }

    public boolean isSent() {
        return sent;
    }

    public int getCampaignType() {
        return campaignType;
    }
}
