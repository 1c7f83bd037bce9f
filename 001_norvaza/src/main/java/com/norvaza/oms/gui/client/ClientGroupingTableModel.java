/*
 * Presents a client's groupings as a single-column table whose cells hold ClientGroupingClient
 * objects for the renderer to draw. refresh reads the client's current groupings, keeps only those
 * whose group is active in the settings, sorts them into itemArray, and fires a data change.
 * onItemsLoaded writes a new grouping set into the client and then calls refresh, so the client
 * object is where the rows come from.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for client grouping table.
 */
public class ClientGroupingTableModel extends AbstractItemTableModel {

    public static final int COLUMN_GROUP = 0;
    /**
     * Static and returned directly by getColumnWidths, so a change made by any caller affects
     * every instance.
     */
    protected static int[] columnWidths = {300};
    private Client client; //cache the client info
    private Vector columnNames;

    /**
     * Constructor
     *
     * @param client client whose groups are displayed in the table
     */
    public ClientGroupingTableModel(Client client) {
        super(OMSClient.loadLabels());

        this.client = client;
        // Runs after client is assigned, because fetchItems reads it to build the first rows.
        refresh();
    }

    /**
     * Populates the column headers
     */
    @Override
    protected void initColumns(ResourceBundle labels) {
        columnNames = new Vector();

        columnNames.add("");

        // A single column with an empty header; getValueAt fills it.
        setDataVector(null, columnNames.toArray());
    }

    public Object getValueAt(int row, int col) {
        Object retVal = null;
        if (itemArray != null) {
            ClientGroupingClient curVal = (ClientGroupingClient)itemArray[row];
            switch (col) {
                case COLUMN_GROUP:
                    // The whole grouping object is returned rather than a string, so the cell
                    // renderer decides what is shown.
                    retVal = curVal;
                    break;
            }
        }
        return retVal;
    }

    public int getCellDataType(int row, int col) {
        int retVal = 0;
        switch (col) {
            case COLUMN_GROUP:
                retVal = 1098;
                break;
        }
        return retVal;
    }

    /**
     * Returns the default column width setup of the table
     */
    public int[] getColumnWidths() {
        // Returns the shared static array itself, not a copy.
        return columnWidths;
    }

    @Override
    public Collection fetchItems() {
        //load groups
        Collection groups;
        // A null client gives an empty set, so the table shows no rows instead of failing.
        Set groupSet = (client != null) ? client.getClientGroupingClients() :
                new HashSet();
        groups = new ArrayList(groupSet);
        return groups;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        Iterator i = items.iterator();
        Set aSet = new HashSet();
        while (i.hasNext()) {
            aSet.add((ClientGroupingClient)i.next());
        }

        // Requires a non-null client. The loaded items replace the client's groupings, and refresh
        // then rebuilds the rows from that set.
        client.setClientGroupingClients(aSet);
        refresh();
    }

    @Override
    public void refresh() {
        Collection items = fetchItems();
        //clear the current set
        itemSet.clear();
        if (items != null) {
            Iterator iter = items.iterator();
            ClientGroupingClient cg;
            while (iter.hasNext()) {
                cg = (ClientGroupingClient)iter.next();
                //only add active client groups
                if (settings.getClientGroup(cg.getGroupId()).isActive()) {
                    itemSet.add(cg);
                }
            }
        }

        itemArray = itemSet.toArray();
        // Arrays.sort uses natural ordering, so ClientGroupingClient must be Comparable or this
        // throws ClassCastException.
        Arrays.sort(itemArray);

        fireTableDataChanged();
    }

    //return group at given row index
    public ClientGroupingClient getGroupingClientAt(int rowIndex) {
        ClientGroupingClient pac = null;

        // An index outside 0 to length-1, or a model with no items yet, returns null rather than
        // throwing.
        if (itemArray != null && rowIndex >= 0 && rowIndex < itemArray.length) {
            pac = (ClientGroupingClient)itemArray[rowIndex];
        }

        return pac;
    }
}
