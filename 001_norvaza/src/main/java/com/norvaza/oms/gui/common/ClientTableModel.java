/*
 * Table model over a collection of TargetedClientInformation that setClients snapshots into an
 * array for row lookups. The columns are labelled from the resource bundle, with a fourth location
 * column only under the input-field check in the constructor. getValueAt turns each client into
 * cell values: the client object itself for the name, the birthdate in the bundle's order date
 * format, a bundle status text and the description of the client's trip from the global settings.
 * Every cell is read-only.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.TargetedClientInformation;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model listing clients with name, birthdate, status and location.
 */

public class ClientTableModel extends TypedTableModel {

    /**
     * Column indexes follow the order in which the constructor adds the labels.
     */
    public static final int COL_NAME = 0;
    public static final int COL_BIRTHDATE = 1;
    public static final int COL_STATUS = 2;
    public static final int COL_LOCATION = 3;

    private static int[] COLUMN_WIDTHS = {150, 50, 50, 50};
    private Vector columnNames;
    private Collection clients;

    // Cached items.
    protected Object[] rows;

    private ResourceBundle messages;
    private GlobalSettings settings;
    private TargetedClientInformation targetInfo;
    private String dateFormat;

    public ClientTableModel(ResourceBundle aMessages, GlobalSettings someSettings, TargetedClientInformation target) {
        messages = aMessages;
        settings = someSettings;
        targetInfo = target;

        dateFormat = messages.getString("AID_ORDER_DATE_FORMAT");

        columnNames = new Vector();
        columnNames.add(messages.getString("CLIENT_NAME_COLUMN_LABEL"));
        columnNames.add(messages.getString("BIRTHDATE_COLUMN_LABEL"));
        columnNames.add(messages.getString("STATUS_LABEL"));

        // Show the location column only when input field 3 is used.
        if (someSettings.getInputField(3L).getRequiredStatus() != 0L)
            columnNames.add(messages.getString("LOCATION_COLUMN_LABEL"));

        // Passes no row data, only the column names; rows are served by the getValueAt override.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount() {
        return clients != null ? clients.size() : 0;
    }

    /**
     * Copies the collection into rows so getValueAt can index by row, then tells listening views
     * to redraw.
     */
    protected void refreshRows() {
        if (clients != null)
            rows = clients.toArray();
        fireTableDataChanged();
    }

    public void setClients(Collection c) {
        clients = c;
        refreshRows();
    }

    public Object getValueAt(int r, int c) {
        Object ret = null;

        if (rows != null) {
            TargetedClientInformation client = (TargetedClientInformation) rows[r];

            switch (c) {
            case COL_NAME:
                ret = client;
                break;
            case COL_BIRTHDATE:
                ret = client.getBirthdate() != null ? client.getBirthdate().format(dateFormat.toUpperCase()) : null;
                break;
            case COL_STATUS:
                // Status text comes from a key built from the status, so status 2 looks up
                // CLIENT_STATE_2.
                ret = messages.getString("CLIENT_STATE_" + client.getStatus());
                break;
            case COL_LOCATION:
                // Clients without a trip id show an empty string.
                ret = client.getTripId() != null ? settings.getTrip(client.getTripId()).getDescription() : "";
                break;
            default:
                break;
            }
        }
        return ret;
    }

    public boolean isCellEditable(int r, int c) {
        return false;
    }

    /**
     * Only the name column reports a non-zero type code; every other column reports 0.
     */
    public int getCellDataType(int row, int col) {
        int type = 0;

        switch (col) {
        case COL_NAME:
            type = 1097;
            break;
        default:
            break;
        }

        return type;
    }

    /**
     * Get the client at the given row.
     */
    public Object getItemAt(int row) {
        Object item = null;

        if (clients != null && row >= 0 && row < rows.length) {
            item = rows[row];
        }
        return item;
    }

    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    public TargetedClientInformation getTargetInfo() {
        return targetInfo;
    }
}
