package com.norvaza.oms.gui.admin.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * An abstract table model showing a sorted list of GenericListItems, optionally
 * leaving out the inactive ones.
 */
public abstract class AbstractItemTableModel extends TypedTableModel implements Callback {

	/** contains the table's row data */
    protected Vector rows;
    
    /** used to contain the items to display in the table */
    protected Set itemSet;

    /** used to contain the items to display in the table as an array for quick access */
    protected Object[] itemArray;

    /** contains the main bundle of localization strings for the form */
    protected ResourceBundle bundle;

    /** contains global settings for the client */
    protected GlobalSettings settings;
    
    /** flag indicating whether to hide inactive items in the table */
    protected boolean hideInactive = true;

    /**
     * Constructor
     * @param bundle ResourceBundle with localization strings for the panel
     */
    public AbstractItemTableModel(ResourceBundle bundle) {
        this.bundle = bundle;
        settings = OMSClient.getGlobalSettings();
        // itemSet must exist before refresh, which clears and refills it.
        itemSet = new HashSet();
        // Both calls run before any subclass constructor body. Subclass overrides of initColumns
        // and fetchItems must not rely on the subclass's own fields having been set.
        initColumns(bundle);
        refresh();
    }

    /**
     * Sets up the columns of the model
     * @param bundle the ResourceBundle containing GUI label strings
     */
    protected abstract void initColumns(ResourceBundle bundle);

    /**
     * Reload, filter and sort the items, then notify the table.
     */
    public void refresh() {
        // Fetch the items
        Collection unfiltered = fetchItems();

        // Leave out inactive items if they are to be hidden
        itemSet.clear();
        // A null collection gives an empty table rather than an error.
        if (unfiltered != null) {
            for (Iterator iter = unfiltered.iterator(); iter.hasNext();) {
                // Every element must be a GenericListItem, otherwise the cast throws
                // ClassCastException.
                GenericListItem item = (GenericListItem) iter.next();
                // Active items are always kept; inactive ones only when hideInactive is false.
                if (item.isActive() || !hideInactive) {
                    // Being a Set, duplicates (by equals and hashCode) appear only once.
                    itemSet.add(item);
                }
            }
        }

        // Sort the items into the itemArray and redraw the table
        itemArray = itemSet.toArray();
        // HashSet order is arbitrary, so sorting fixes the row order; items must be mutually
        // Comparable or this throws.
        Arrays.sort(itemArray);
        // Fired only after itemArray is replaced, so the table reads the new rows.
        fireTableDataChanged();
    }

    /**
     * Handle the callback input that dictates whether inactive items should be hidden
     * @param input a Boolean, true to hide inactive items; other values leave the flag as is
     */
    @Override
    public void accept(Object input) {
        if (input instanceof Boolean) {
            // Any non-Boolean input leaves the flag unchanged, but the data is still refreshed.
            hideInactive = ((Boolean) input).booleanValue();
        }
        // Refresh the data
        refresh();
    }

    /**
     * Fetch the items to display in the table as a GenericListItem collection.
     * @return Collection containing the items to show in the table
     */
    public abstract Collection fetchItems();

    /**
     * Hook for subclasses; does nothing by default.
     * 
     * @param items Collection of loaded items
     */
    public void onItemsLoaded(Collection items) {
    }
    
    /**
     * Return the number of rows contained within the model.
     * 
     * @return the number of rows in the data part of the model
     */
    @Override
    public int getRowCount() {
        // Reports 0 rows while itemArray is still null.
        return (itemArray != null) ? itemArray.length : 0;
    }

    /**
     * Returns the item at the specified zero-based index, or null if there is none.
     *
     * @param row the zero-based index of the desired row
     * @return the Object at the requested index
     */
    @Override
    public Object getItemAt(int row) {
        Object obj = null;
        
        // Out-of-range rows, such as -1 for no selection, give null instead of throwing.
        if ((itemArray != null) && (row >= 0) && (row < itemArray.length)) {
            obj = itemArray[row];
        }
        
        return obj;
    }

    /**
     * The first column uses cell data type 1008, all other columns the default type 0.
     */
    @Override
    public int getCellDataType(int row, int column) {
        int type = 0;
        
        if (column == 0) {
            type = 1008;
        }
        return type;
    }
}
