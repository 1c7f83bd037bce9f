/*
 * Table model showing one row per trip, with the trip and its merchant number; only the merchant
 * number column can be edited, and only when the model is built editable. Rows are an array
 * snapshot of the trip collection taken by refreshRows, which setTrips calls after copying the
 * collection. Edits write straight into the Trip_US objects and then fire a property change under
 * the settings dialog's wizard name, which makes that dialog re-run refreshState.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.common.us.client.Trip_US;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Vector;

public class MerchantNumberTableModel
    extends TypedTableModel
{
    public static final int COLUMN_TRIP = 0;
    public static final int COLUMN_MERCHANT_NUMBER = 1;

    /**
     * Static, so every instance returns the same array.
     */
    protected static int[] columnWidths = { 100, 100 };

    private Vector columnNames;
    private Collection trips;
    private Object[] rowItems;

    private ResourceBundle messages;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private boolean editable;

    public MerchantNumberTableModel(ResourceBundle messages, boolean editable)
    {
        this.messages = messages;
        this.editable = editable;

        columnNames = new Vector();
        columnNames.add(messages.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(messages.getString("MERCHANT_NUMBER_LABEL"));
        // Sets only the column headers; rows come from rowItems through the overridden getters,
        // not from the data vector.
        setDataVector(null, columnNames.toArray());
        
        refreshRows();
    }

    public void refreshRows()
    {
        // With no trips yet, an empty set gives zero rows.
        if (trips == null) trips = new HashSet();
        // A snapshot: later changes to trips are not seen until refreshRows runs again.
        rowItems = trips.toArray();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount()
    {
        return (rowItems != null) ? rowItems.length : 0;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Object value = null;
        if (rowItems != null)
        {
            // row must be below getRowCount(), and every row holds a Trip_US.
            Trip_US nextTrip = (Trip_US) rowItems[row];

            switch (column)
            {
                case COLUMN_TRIP:
                    value = nextTrip;
                    break;
                case COLUMN_MERCHANT_NUMBER:
                    value = nextTrip.getMerchantNumber();
                    break;
            }
        }
        return value;
    }

    @Override
    public int getClickCountToEdit()
    {
        return 1;
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
        Object item = rowItems[row];

        // A null value is ignored and fires no change.
        if (value != null)
        {
            Trip_US nextTrip = (Trip_US) item;

            switch (column)
            {
                case COLUMN_MERCHANT_NUMBER:
                    nextTrip.setMerchantNumber((String)value);
                    break;
            }

            // Both values are null, which PropertyChangeSupport still fires, because it only
            // suppresses equal non-null values.
            changeSupport.firePropertyChange(CareCreditSettingsDialog.careCreditWizardName, null, null);
        }
    }

    @Override
    public int getCellDataType(int row, int column)
    {
        return 1099;
    }

    @Override
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    @Override
    public String getValidChars(int row, int column)
    {
        String chars = null;

        // Only the merchant number column gets a character restriction, taken from the bundle's
        // DIGITS_ONLY entry.
        if (column == COLUMN_MERCHANT_NUMBER) chars = messages.getString("DIGITS_ONLY");

        return chars;
    }

    @Override
    public int getDataLength(int row, int column)
    {
        // Entries are limited to 16 characters, the length the settings dialog requires for a
        // non-blank merchant number.
        return 16;
    }

    public Collection getTrips()
    {
        return trips;
    }

    public void setTrips(Collection trips)
    {
        // Copies the collection so later changes to the caller's list do not add or drop rows; the
        // Trip objects themselves are shared.
        this.trips = new ArrayList(trips);
        refreshRows();
    }

    @Override
    public Object getItemAt(int row)
    {
        Object value = null;
        // Out-of-range rows give null instead of throwing.
        if ((rowItems != null) && (row >= 0) && (row < rowItems.length))
        {
            value = rowItems[row];
        }
        return value;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return editable && (column == COLUMN_MERCHANT_NUMBER);
    }

    public void addChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removeChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
}
