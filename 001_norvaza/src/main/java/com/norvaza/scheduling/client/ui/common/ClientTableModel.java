/*
 * Lists clients in one column with an empty header, optionally preceded by a "none" row.
 * setClients stores the collection and calls refreshData, which copies it into items, puts the
 * bundle's NONE_LABEL text first when showNoneOption is set, and fires a data-changed event. Every
 * row lookup reads items, so with that option row 0 is a String and the client rows are shifted
 * down by one.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.client.TargetedClientInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientTableModel extends BaseTableModel {
    public static final int CLIENT_COLUMN = 0;

    private static int[] columnWidths = {200};

    private Vector columnNames;
    private Collection clients;
    private Object[] items;
    private final boolean showNoneOption;
    private final ResourceBundle labels;


    public ClientTableModel(ResourceBundle bundle, boolean showNoneOption) {
        labels = bundle;
        this.showNoneOption = showNoneOption;
        columnNames = new Vector();
        columnNames.add("");
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        return items != null ? items.length : 0;
    }


    /**
     * Example: clients [A, B] with the none option give items [label, A, B] and a row count of 3.
     * A null collection leaves items as it was but still notifies listeners.
     */
    protected void refreshData() {
        if (clients != null) {
            items = clients.toArray();
            if (items != null && showNoneOption) {
                ArrayList list = new ArrayList(Arrays.asList(items));
                list.add(0, labels.getString("NONE_LABEL"));
                items = list.toArray();
            }
        }

        fireTableDataChanged();
    }

    /**
     * Returns null for the none row, for an out-of-range index, or before any collection is set;
     * with the none option on, index 1 is the collection's first element.
     */
    @Override
    public Object getClientAt(int index) {
        TargetedClientInformation clientInfo = null;

        if (clients != null && (index >= 0 && index < items.length)) {
            if (!showNoneOption
                    || (showNoneOption && index != 0)) {
                clientInfo = (TargetedClientInformation) items[index];
            }
        }
        return clientInfo;
    }

    public void setClients(Collection value) {
        clients = value;
        refreshData();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object result = null;

        // Client rows give the client only for CLIENT_COLUMN and null for any other column; the
        // row is not range-checked here.
        if (clients != null) {
            if (showNoneOption && row == 0) {
                result = items[row];    // first row is the "none" option label
            } else {
                TargetedClientInformation itm = (TargetedClientInformation) items[row];
                switch (column) {
                    case CLIENT_COLUMN:
                        result = itm;
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getColumnWidth(int row, int column) {
        int width = 8;

        switch (column) {
            case CLIENT_COLUMN:
                width = 8;
                break;
            default:
                break;
        }
        return width;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
