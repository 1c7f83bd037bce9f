/*
 * Table model listing trips, each location's description beside its SMS setting. The setting
 * column is resolved per row through the inherited settings object. A grouped trip shows its
 * parent trip, and an ungrouped one shows its sending number or null, matching the null, Trip and
 * SmsSendingNumber cases that SmsNumberStatusRenderer handles. Loading takes the same path as
 * SmsNumberTableModel: onItemsLoaded stores the collection, and refresh copies it, sorts it and
 * fires a data change.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class TripTableModel extends AbstractItemTableModel {

    public static final int DESCRIPTION_COLUMN = 0;
    public static final int NUMBER_COLUMN = 1;
    protected static int columnWidths[] = {300, 500};

    private Vector columnNames;

    private Collection trips;
    private List<SmsSendingNumber> numberList;

    public TripTableModel(ResourceBundle guiLabels) {
        super(guiLabels);
    }

    @Override
    protected void initColumns(ResourceBundle guiLabels) {
        columnNames = new Vector();
        columnNames.add(guiLabels.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(guiLabels.getString("SMS_NUMBER_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object val = null;
        if (itemArray != null) {
            // There is no null check on the row item, so every loaded element must be a non-null
            // Trip.
            Trip trip = (Trip) itemArray[rowIndex];
            switch (columnIndex) {
                case DESCRIPTION_COLUMN:
                    val = trip.getDescription();
                    break;
                // A trip counts as grouped when its parent id differs from its own id. For
                // example, trip 5 with parent 3 shows trip 3, while trip 5 with parent 5 shows the
                // number looked up for trip 5.
                case NUMBER_COLUMN:
                    // grouped trips show their parent trip instead of a number
                    if (trip.getSmsParentTripId() != trip.getItemId())
                        val = settings.getTrip(trip.getSmsParentTripId());
                    else
                        val = settings.getSmsSendingNumberByTripId(trip.getItemId());
                    break;
            }
        }
        return val;
    }

    @Override
    public int getCellDataType(int row, int column) {
        int dataType = 0;
        switch (column) {
            case DESCRIPTION_COLUMN:
                break;
            case NUMBER_COLUMN:
                // Only the number column gets a non-zero data type code; the description column
                // keeps 0.
                dataType = 1187;
                break;
        }
        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }


    @Override
    public Collection fetchItems() {
        return trips;
    }


    @Override
    public void onItemsLoaded(Collection c) {
        this.trips = c;
        refresh();
    }


    @Override
    public void refresh() {

        Collection c = fetchItems();

        itemSet.clear();
        if (c != null) {

            for (Iterator it = c.iterator(); it.hasNext();)
                itemSet.add(it.next());
        }

        itemArray = itemSet.toArray();
        // Sorting uses the trips' natural order, so Trip must be Comparable once two or more trips
        // are loaded.
        Arrays.sort(itemArray);
        fireTableDataChanged();
    }


    public void setNumberList(List<SmsSendingNumber> numberList) {
      this.numberList = numberList;
    }

}
