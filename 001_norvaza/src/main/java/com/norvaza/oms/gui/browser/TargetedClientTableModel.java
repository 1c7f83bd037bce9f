/*
 * Table model that shows a collection of TargetedClientInformation in a single column with an
 * empty header whose cells cannot be edited. setClients stores the collection and copies it into
 * an array, and row lookups read that array rather than the collection. Later changes to the
 * collection stay hidden until refreshRows runs again, which also fires a full data-changed event.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.Vector;

public class TargetedClientTableModel extends TypedTableModel {

    public static final int COLUMN_CLIENT = 0;
    /**
     * Preferred width of the one column, returned by getColumnWidths and shared by every instance.
     */
    private static int[] columnWidths = {
            200
    };
    private Vector columnNames;
    private Collection clients;
    private Object[] rows;

    public TargetedClientTableModel() {
        columnNames = new Vector();
        columnNames.add("");
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        // The row count comes from the array copy and is 0 while no collection is set.
        return clients != null?rows.length:0;
    }

    protected void refreshRows() {
        if(clients != null) {
            // With a null collection the previous array is kept, but every reader checks clients
            // first and ignores it.
            rows = clients.toArray();
        }
        fireTableDataChanged();
    }

    @Override
    public Object getItemAt(int index) {
        TargetedClientInformation tci = null;
        // A negative or out-of-range index returns null instead of throwing.
        if(clients != null && index >= 0 && index < rows.length) {
            tci = (TargetedClientInformation)rows[index];
        }
        return tci;
    }

    public void setClients(Collection clients) {
        this.clients = clients;
        refreshRows();
    }

    @Override
    public Object getValueAt(int row, int col) {
        TargetedClientInformation clientInfo = null;
        if(clients != null) {
            // Unlike getItemAt, the row index is not range-checked here, and every column other
            // than 0 yields null.
            TargetedClientInformation target = (TargetedClientInformation)rows[row];
            switch(col) {
                case COLUMN_CLIENT:
                    clientInfo = target;
            }
        }
        return clientInfo;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public int getCellDataType(int row, int col) {
        return 1075;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
