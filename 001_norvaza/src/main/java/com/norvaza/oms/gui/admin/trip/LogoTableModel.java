/*
 * A two-column table model of logos: column 0 returns the Logo itself, and column 1 the sorted,
 * comma-joined names of its trips. onItemsLoaded stores the collection and calls refresh. refresh
 * refills the inherited itemSet, drops inactive logos while hideInactive is set, sorts the rest
 * into itemArray and fires a data change. getValueAt reads rows from itemArray. Only column 0
 * reports as editable, and setValueAt discards any value.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class LogoTableModel extends AbstractItemTableModel {

    /**
     * The column for the logo.
     */
    public static final int COLUMN_LOGO = 0;
    /**
     * Column index for the trip names text.
     */
    public static final int COLUMN_TRIP_IDS = 1;

    /**
     * This is how wide the columns will be.
     */
    protected static int[] columnWidths = {100, 500};

    /**
     * These are the column names.
     */
    private Vector columnNames;

    /**
     * This is the Collection of Logos.
     */
    private Collection logos;

    /**
     * This is the PropertyChangeListener for changes in this UI.
     */
    protected PropertyChangeListener changeListener;

    public LogoTableModel(final ResourceBundle bundle, final PropertyChangeListener changeListener) {
        super(bundle);

        this.changeListener = changeListener;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#initColumns (java.util.ResourceBundle)
     */
    @Override
    protected void initColumns(final ResourceBundle bundle) {
        this.columnNames = new Vector();
        this.columnNames.add(bundle.getString("LOGO_COLUMN_LABEL"));
        this.columnNames.add(bundle.getString("LOGO_LOCATIONS_COLUMN_LABEL"));
        // Passing null data sets only the column headers; rows come from itemArray through
        // getValueAt.
        setDataVector((Object[][]) null, this.columnNames.toArray());
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object value = null;

        // Until the first refresh, itemArray is null and every cell reads as null.
        if (itemArray != null) {
            Logo logo = (Logo) itemArray[rowIndex];

            switch (columnIndex) {
                case COLUMN_LOGO:
                    value = logo;
                    break;
                case COLUMN_TRIP_IDS:
                    // A logo with a null trip id list shows an empty string.
                    value = logo.getTripIds() == null ? "" : tripNames(logo);
                    break;
            }

        }
        return value;
    }

    /**
     * Looks up each id in the inherited settings, takes the trip's toString, sorts the names and
     * joins them. For example, ids whose trips print as West and East give "East, West"; an empty
     * id list gives "".
     */
    private String tripNames(Logo logo) {
        String names = "";
        Trip trip;
        List<String> tripNames = new ArrayList<String>();

        for (Long id : logo.getTripIds()) {
            trip = settings.getTrip(id);
            tripNames.add(trip.toString());
        }
        Collections.sort(tripNames);

        return String.join(", ", tripNames);
    }

    @Override
    public int[] getColumnWidths() {
        return LogoTableModel.columnWidths;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#fetchItems ()
     */
    @Override
    public Collection fetchItems() {
        return this.logos;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#refresh()
     */
    @Override
    public void refresh() {
        Collection items = fetchItems();
        // The set is cleared on each refresh, so rows always reflect only the latest loaded
        // collection.
        this.itemSet.clear();

        if (items != null) {
            for (Object object2 : items) {
                Logo logo = (Logo) object2;
                // Keeps a logo if it is active, or if inactive logos are not being hidden.
                if (logo.isActive() || !hideInactive) {
                    this.itemSet.add(logo);
                }
            }
        }

        this.itemArray = this.itemSet.toArray();
        // Sorts by the natural ordering of Logo.
        Arrays.sort(this.itemArray);

        fireTableDataChanged();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#onItemsLoaded (java.util.Collection)
     */
    @Override
    public void onItemsLoaded(final Collection items) {
        // The stored collection is what fetchItems returns, so later refresh calls re-filter the
        // same logos.
        this.logos = items;
        refresh();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(Object obj, int rowIndex, int columnIndex) {

    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 0 is editable so JTable can open an editor for it, as the LogoPanel listeners
        // request; all other columns are read-only.
        boolean editable = false;

        switch (columnIndex) {
            case COLUMN_LOGO:
                editable = true;
                break;
        }

        return editable;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#getCellDataType (int, int)
     */
    @Override
    public int getCellDataType(final int rowIndex, final int columnIndex) {
        // Column 0 gets type code 1046 and every other column gets 0.
        int cellDataType = 0;

        switch (columnIndex) {
            case COLUMN_LOGO:
                cellDataType = 1046;
                break;
        }

        return cellDataType;
    }

    /**
     * Set the change listener to the one provided.
     *
     * @param changeListener the change listener to set
     */
    public void setChangeListener(final PropertyChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Get the change listener.
     *
     * @return the change listener
     */
    public PropertyChangeListener getChangeListener() {
        return this.changeListener;
    }
}
