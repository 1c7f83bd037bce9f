/*
 * Lists recall statuses in a single description column. Items handed to onItemsLoaded are kept for
 * fetchItems, which returns null before the first load, and the inherited refresh then runs. The
 * one column header comes from the initColumns hook.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class RecallStatusTableModel extends AbstractItemTableModel {
    public static final int COLUMN_DESCRIPTION = 0;
    private static final int[] columnWidths = new int[]{350};
    private Vector columnHeaders;
    private Collection items;
    private MainWindowActions owner;

    public RecallStatusTableModel(MainWindowActions owner, ResourceBundle bundle) {
        super(bundle);
        this.owner = owner;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Only column 0 yields a value, the RecallStatus object itself; any other column, or a
        // null itemArray, gives null.
        RecallStatus value = null;
        if(this.itemArray != null) {
            RecallStatus status = (RecallStatus)this.itemArray[row];
            switch(column) {
                case 0:
                    value = status;
            }
        }

        return value;
    }

    @Override
    protected void initColumns(ResourceBundle bundle) {
        this.columnHeaders = new Vector();
        this.columnHeaders.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        this.setDataVector((Object[][])null, this.columnHeaders.toArray());
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Every cell reports 1107, whatever its row or column.
        int dataType = 1107;
        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public Collection fetchItems() {
        return this.items;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        // Assigned before refresh so that fetchItems returns the new items during that call.
        this.items = items;
        this.refresh();
    }
}
