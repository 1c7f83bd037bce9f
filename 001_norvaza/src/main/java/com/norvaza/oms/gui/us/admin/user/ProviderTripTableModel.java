/*
 * Supplies a two-column table of trip locations and license numbers for one user, where only the
 * license number is editable. The constructor sets the column titles and calls loadTrips.
 * loadTrips adds a new entry for each known trip the user has none for, sorts the list by trip
 * description and snapshots it into rows. getValueAt and setValueAt read and write the
 * ProviderTrip objects in that array, which are the same objects held by the list, so getRows and
 * getTrips both reflect edits.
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
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model that extracts data from a list of ProviderTrips. It ensures all ProviderTrips have
 * license info for every location.
 */
public class ProviderTripTableModel extends TypedTableModel
    implements PropertyChangeListener {

    /**
     * Column indices follow the order in which the titles are added in the constructor.
     */
    public static final int COLUMN_LOCATION = 0;
    public static final int COLUMN_LICENSE_NUMBER = 1;

    private Vector columnNames;
    private ResourceBundle labels;

    private User user;
    GlobalSettings settings;
    private Object[] rows;
    private List<ProviderTrip> trips;
    /**
     * Initial widths for the location and license columns, in column order.
     */
    protected static int[] columnWidths =  {150, 200};

    /**
     * Creates a new instance of ProviderTripTableModel
     */
    public ProviderTripTableModel(final ResourceBundle labels, final User user, List<ProviderTrip> trips) {
        this.user = user;
        this.labels = labels;

        this.settings = OMSClient.getGlobalSettings();

        // Use the given trips, or an empty list if none were given
        if (trips != null) {
            // The caller's list is used as is, so loadTrips adds to it and sorts it in place.
            this.trips = trips;
        }
        else {
            this.trips = new ArrayList<ProviderTrip>();
        }

        // Setup column titles
        this.columnNames = new Vector();
        this.columnNames.add(labels.getString("LOCATION_NAME_COLUMN_LABEL"));
        this.columnNames.add(labels.getString("LICENSE_NUMBER_LABEL"));

        // Registers only the column titles; cell data is served from rows by the overridden
        // accessors, not from the inherited data vector.
        setDataVector((Object[][]) null, this.columnNames.toArray());

        // Add an entry for every missing trip and sort the rows
        loadTrips();
    }

    /**
     * Get the row count
     *
     * @return row count
     */
    @Override
    public int getRowCount() {
        return this.trips != null ? this.trips.size() : 0;
    }

    /**
     * Return the initial column widths
     * @return array of integers
     */
    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    public Object[] getRows() {
        return this.rows;
    }

    public List<ProviderTrip> getTrips() {
        return this.trips;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;

        if (this.rows != null) {
            // A row index at or past the end of the array, or a column other than the two
            // constants, yields null.
            if (row < this.rows.length) {
                ProviderTrip pt = (ProviderTrip) this.rows[row];

                switch (column) {
                case COLUMN_LOCATION:
                    // Resolves the trip id against the global settings on each call, so the shown
                    // name comes from those settings.
                    value = settings.getTrip(pt.getTripId()).getDescription();
                    break;
                case COLUMN_LICENSE_NUMBER:
                    value = pt.getLicenseNumber();
                    break;
                }
            }
        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return (column == COLUMN_LICENSE_NUMBER);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // A null value leaves the row untouched; a location value has to be an Integer trip id.
        if (value != null) {
            ProviderTrip pt = (ProviderTrip) this.rows[row];

            switch (column) {
            case COLUMN_LOCATION:
                pt.setTripId(((Integer) value).intValue());
                break;
            case COLUMN_LICENSE_NUMBER:
                pt.setLicenseNumber(value.toString());
                break;
            }
        }
    }

    public void loadTrips() {
        List<Long> loadedSchedules = new ArrayList<Long>();

        if (this.trips != null) {
            for (Iterator i = this.trips.iterator(); i.hasNext(); ) {
                loadedSchedules.add(((ProviderTrip) i.next()).getTripId());
            }
        }

        Set<Trip> allLocations = (Set<Trip>) (Set) settings.getTrips();

        for (Trip loc : allLocations) {
            // Example: with existing ids {3} and settings trips {2, 3, 4}, only 4 gets a new
            // entry, since id 2 is always skipped. The new entry takes the user's id and a third
            // argument of 1.
            if (!loadedSchedules.contains(loc.getItemId()) && loc.getItemId() != 2L) {
                this.trips.add(new ProviderTrip(this.user.getUserId(), loc.getItemId(), 1L));
            }
        }

        // Sort the Trip
        Collections.sort(this.trips, new TripDescriptionComparator(this));

        // rows is a fresh array of the sorted list, so later additions to the list do not appear
        // in it until this runs again.
        this.rows = this.trips.toArray();
        fireTableDataChanged();
    }

    @Override
    public int getCellDataType(int row, int column) {
        return 0;
    }

    @Override
    public String getValidChars(int row, int column) {
        String value = null;

        switch (column) {
        case COLUMN_LICENSE_NUMBER:
            // Only the license column has a character set; other columns return null.
            value = this.labels.getString("LICENSE_NUMBER_VALID_CHARS");
            break;
        }

        return value;
    }

    @Override
    public int getDataLength(int row, int column) {
        int value = 0;

        switch (column) {
        case COLUMN_LICENSE_NUMBER:
            // Caps license numbers at 20 characters; other columns report 0.
            value = 20;
            break;
        }

        return value;
    }

    @Override
    public boolean isEmphasized(int row, int column) {
        return false;
    }

    @Override
    public int getClickCountToEdit() {
        return 1;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
