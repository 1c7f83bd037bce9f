/*
 * Table model listing one row per trip for a user, showing the trip description, a federal tax ID
 * and a localized tax ID type label. The constructor adopts the given provider-trip list and calls
 * loadTrips. loadTrips adds an entry for each configured trip the list lacks, sorts the rows by
 * trip description and snapshots them into the trips array, which getValueAt and setValueAt read
 * by row. Edits change the ProviderTrip objects in place, so the caller's list sees both the added
 * entries and the edits.
 */
package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ProviderTripTableModel2 extends TypedTableModel implements PropertyChangeListener
{
    /**
     * Column indexes; they must match the order of the labels added in the constructor and of
     * columnWidths.
     */
    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_TAX_ID = 1;
    public static final int COLUMN_TAX_ID_TYPE = 2;

    private Vector columnNames;

    private ResourceBundle bundle;
    private User user;
    /**
     * Package-private so TripDescriptionComparator2 can look up trip descriptions while sorting.
     */
    GlobalSettings settings;
    /**
     * Snapshot of providerTrips taken by loadTrips in sorted order; row numbers index into it.
     */
    private Object[] trips;
    private List<ProviderTrip> providerTrips;

    protected static int[] columnWidths = {150,200,150};

    public ProviderTripTableModel2(ResourceBundle bundle, User user, List<ProviderTrip> providerTrips)
    {
        this.user = user;
        this.bundle = bundle;
        this.settings = OMSClient.getGlobalSettings();

        if(providerTrips != null)
            this.providerTrips = providerTrips;
        else
            this.providerTrips = new ArrayList<ProviderTrip>();

        this.columnNames = new Vector();
        columnNames.add(bundle.getString("LOCATION_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("FEDERAL_TAX_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ID_TYPE_COLUMN_LABEL"));


        // Sets the column headers with no row data; rows come from trips through the overridden
        // accessors.
        setDataVector((Object[][])null, columnNames.toArray());
        loadTrips();
    }

    public int getRowCount()
    {
        return this.providerTrips != null ? this.providerTrips.size() : 1;
    }

    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    public Object[] getTrips()
    {
        return trips;
    }

    public Object getValueAt(int row, int column)
    {
        String value = null;

        // A row past the end of trips, or no trips yet, yields a null cell.
        if (trips != null && row < trips.length )
        {
            ProviderTrip t = (ProviderTrip) trips[row];

            switch(column)
            {
                case COLUMN_DESCRIPTION:
                    Trip trip = settings.getTrip(t.getTripId());
                    value = trip.getDescription();
                    break;
                case COLUMN_TAX_ID:
                    value = t.getFederalTaxId();
                    break;
                case COLUMN_TAX_ID_TYPE:
                    // The label key is built from the numeric type, so a type of 1 reads
                    // FEDERAL_TAX_ID_TYPE_1 from the bundle.
                    value = bundle.getString("FEDERAL_TAX_ID_TYPE_" + t.getFederalTaxIdType());
                    break;
            }

        }

        return value;
    }

    public boolean isCellEditable(int row, int column)
    {
        boolean editable = false;

        switch(column)
        {
            case COLUMN_TAX_ID:
            case COLUMN_TAX_ID_TYPE:
                editable = true;
                break;
        }

        return editable;
    }

    public void setValueAt(Object value, int row, int column)
    {
        if ( value != null)
        {
            // row must index trips, with no bounds check here as in getValueAt; objects are
            // changed in place and no table event is fired.
            ProviderTrip t = (ProviderTrip) trips[row];

            switch(column)
            {
                case COLUMN_DESCRIPTION:
                    // Each column expects its own value type: Integer here, any object's String
                    // form for the tax ID, and Long for the ID type; another type throws
                    // ClassCastException.
                    t.setTripId(((Integer)value).intValue());
                    break;
                case COLUMN_TAX_ID:
                    t.setFederalTaxId( value.toString());
                    break;
                case COLUMN_TAX_ID_TYPE:
                    t.setFederalTaxIdType(((Long)value).longValue());
                    break;
            }
        }
    }

    /**
     *  Adds an entry for every missing trip, sorts by description and loads them into the table
     */
    public void loadTrips()
    {
    	// Ids already held, so repeated calls add no duplicate entries.
    	List<Long> currentTrips = new ArrayList<Long>();
    	
    	if (providerTrips != null)
    	{
    		for (ProviderTrip t: providerTrips)
    			currentTrips.add(t.getTripId());
    	}
    	
    	// Example: with configured trips 1, 2 and 3 and an existing entry for trip 3, only trip 1
    	// gets a new entry, created for this user with a type of 1.
    	for (Trip t: settings.getTrips())
    	{
    		if (!currentTrips.contains(t.getItemId()))
    			if (t.getItemId() != 2)  // the trip with item id 2 is never listed
    				providerTrips.add(new ProviderTrip(user.getUserId(),t.getItemId(), 1L)); 		
    	}

        // Sorting happens before the snapshot so row order matches description order.
        Collections.sort(providerTrips, new TripDescriptionComparator2(this));
        
        this.trips = providerTrips.toArray();

        fireTableDataChanged();
    }

    public int getCellDataType(int row, int col)
    {
        int type = 0;

        switch (col)
        {
            case COLUMN_TAX_ID_TYPE:
                // Type code reported only for the tax ID type column; every other column reports
                // 0.
                type = 1004;
                break;
            default: break;
        }
        return type;
    }

    public String getValidChars(int row, int col)
    {
        String validChars = null;
        switch(col)
        {
            case COLUMN_TAX_ID:
                // Only the tax ID column restricts input, to the characters in this bundle entry;
                // other columns return null.
                validChars = bundle.getString("FEDERAL_TAX_NUMBER_VALID_CHARS");

            default:
                break;
        }

        return validChars;
    }

    public boolean isEmphasized(int row, int col)
    {
        return false;
    }

    public int getClickCountToEdit()
    {
        return 1;
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

}
