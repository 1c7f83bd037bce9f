package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientInformationBranchOrTripComparator;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Models targeted client info used in various tables.
 */
public class TargetedClientInformationTableModel extends TypedTableModel {
    
    //////////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * The index of the branch column in the table model.
     */
    public static final int TRIP_COLUMN = 0;

    /**
     * The index of the client collumn in the table model.
     */
    public static final int CLIENT_COLUMN = 1;
    
    /**
     * The index of the address collumn in the table model.
     */
    public static final int ADDRESS_COLUMN = 2;

    //////////////////////////////////////////////////////////////////////////////
    // Protected data members
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * The default column width values.
     */
    protected static int[] columnWidths = { 250, 300, 400 };
    
    /**
     * The formatter for this table model.
     */
    private AddressFormatter addressFormatter;
    
    /**
     * The column headers. 
     */
    private Vector columnHeaders;
    
    /**
     * The client information for the current table model.
     */
    private Collection clients;

    /**
     * The rows for the table.
     */
    private Object[] rows;
    
    /**
     * The comparator to order clients in the model.
     */
    private ClientInformationBranchOrTripComparator comparator;

    /**
     * This is static: each new model replaces the settings used by every instance's trip column.
     */
    private static GlobalSettings settings;
    
	public ClientGroup getClientGroup() {
		return clientGroup;
	}

	private ClientGroup clientGroup;
    
    //////////////////////////////////////////////////////////////////////////////
    // Initialization code
    //////////////////////////////////////////////////////////////////////////////

    public TargetedClientInformationTableModel(GlobalSettings settings, 
            ResourceBundle labels, ClientGroup clientGroup,AddressFormatter addressFormatter) {

    	this.comparator = new ClientInformationBranchOrTripComparator();

    	this.settings = settings;
    	this.clientGroup = clientGroup;
    	this.addressFormatter = addressFormatter;
    	
        // Set the client column headers
        columnHeaders = new Vector();
        columnHeaders.add(labels.getString("BRANCH_COLUMN_LABEL"));
        columnHeaders.add(labels.getString("CLIENT_NAME_COLUMN_LABEL"));
        columnHeaders.add(labels.getString("ADDRESS_COLUMN_LABEL"));
        // Only the headers are set here. Row count and cell values come from clients and rows
        // below.
        setDataVector((Object[][])null, columnHeaders.toArray());
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Implementation of TypedTableModel abstract methods
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     */
    public int getCellDataType(int row, int column) {
        // Return the correct data, based on the column
        int result = 0;
        // Only the client column reports type 1016. Every other column reports 0.
        switch (column) {
        	case CLIENT_COLUMN:
        		result = 1016;
        		break;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public int[] getColumnWidths() {
        return columnWidths;
    }    
    
    /**
     * A method for describing whether a row/column is editable, used by the table
     * and its editor.
     * 
     * @param row The row of the item to check.
     * @param column The column of the item to check.
     * @return <code>true</code> if the item is editable.
     */
    public boolean isCellEditable(int row, int column) {
        // These tables are not editable
        return false;
    }
    
    /**
     * Gets the class for a particular column.
     * 
     * @param columnIndex The column for the class.
     * @return The class of a column.
     */
    public Class getColumnClass(int columnIndex) {
        Class columnClass = Object.class;
        
        switch (columnIndex) {
            // Only the trip column reports Trip. Every other column reports Object.
            case TRIP_COLUMN:
                columnClass = Trip.class;
        }
        
        return columnClass;
    }
    
    /**
     * Returns the number of client rows this model stores.
     * 
     * @return The number of client rows this model stores.
     */
    public int getRowCount() {
        // The count comes from clients while cells read from rows, which refresh builds. Both stay
        // in step only when clients are set through setClients.
        return (clients != null) ? clients.size() : 0;
    }
    
    /**
     * Refreshes the table model.
     */
    protected void refresh() {
 
        if (clients != null) {
            // A copy is sorted, so the caller's collection keeps its order. A null collection
            // leaves rows unchanged and the row count at 0.
            List clientList = new ArrayList(clients);
            // Sort the client list
            Collections.sort(clientList, comparator);
            rows = clientList.toArray();
        }

        // Notify all listeners that the table has been drastically changed
        fireTableDataChanged();
    }
    
    /**
     * Loads the clients into the model.
     *
     * @param clients The clients for this model.
     */
    public void setClients(Collection clients) {
        // The collection is kept by reference. After changing it, call setClients again so rows is
        // rebuilt.
        this.clients = clients;
        refresh();
    }
    
    /**
     * Returns the client at the given row of the table model.
     *
     * @param row The specified row of the item.
     * @return the client at that row.
     */
    public TargetedClientInformation getClientAt(int row) {
        TargetedClientInformation result = null;
        if (clients != null) {
            // row must lie between 0 and getRowCount() - 1.
            result = (TargetedClientInformation) rows[row];
        }
        return result;
    }
    
    /**
     * Returns the data for this item.
     * 
     * @param row The row for the item.
     * @return The data for this item.
     */
    public Object getItemAt(int row) {
        return getClientAt(row);
    }
    
    /**
     * Returns the values at each column.
     * @param row The row of the value.
     * @param column The column of the value.
     * @return The value at the given cell.
     */
    public Object getValueAt(int row, int column) {
        // Initialize the result
        Object result = null;
        
        // Make sure the clients have been set
        if (clients != null) {
        	TargetedClientInformation client = (TargetedClientInformation) rows[row];
            switch (column) {
                case TRIP_COLUMN: {
                	// This column sits under the branch header but shows the Trip looked up in the
                	// shared settings.
                	result = settings.getTrip(client.getTripId());
                    break;
                }
                case CLIENT_COLUMN: {
                    result = client;
                    break;
                }
                case ADDRESS_COLUMN: {
                	// The address is formatted again on every call.
                	result = addressFormatter.prettyFormatAddress(
                            client.getUnit(),
                            client.getStreetNo(),
                            client.getStreet(),
                            client.getCity(),
                            client.getProvinceId(),
                            client.getCountryId(),
                            client.getPostalCode(),
                            true);
                    break;
                }
            }
        }
        return result;
	}
}
