/*
 * Shows recall types in three columns: the RecallType object itself, its default flag and its
 * urgent flag. Items given to onItemsLoaded are kept for fetchItems, which returns null before the
 * first load, and the inherited refresh then runs. Headers are built in the initColumns hook.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class RecallTypeTableModel extends AbstractItemTableModel {
    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_IS_DEFAULT = 1;
    public static final int COLUMN_REQUIRED = 2;
    /**
     * Widths in column order, shared across instances.
     */
    private static final int[] columnWidths = new int[]{350,50,50};
    private Vector columnHeaders;
    private Collection items;
    private MainWindowActions owner;

    public RecallTypeTableModel(MainWindowActions owner, ResourceBundle bundle) {
        super(bundle);
        this.owner = owner;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        if(this.itemArray != null) {
            // itemArray is inherited; when it is null every cell is null.
            RecallType type = (RecallType)this.itemArray[row];
            switch(column) {
                case 0:
                    value = type;
                    break;
                case 1:
                    value = type.isDefaultType();
                    break;
                case 2:
                    // The third column, headed with the required label, shows the type's isUrgent
                    // flag, autoboxed to Boolean.
                    value = type.isUrgent();
            }
        }

        return value;
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Column 0 gets 1008; every other index, including those past column 2, gets 1006.
        int dataType = column == 0?1008:1006;
        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    protected void initColumns(ResourceBundle bundle) {
        this.columnHeaders = new Vector();
        this.columnHeaders.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("IS_DEFAULT_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("REQUIRED_COLUMN_LABEL"));
        this.setDataVector((Object[][])null, this.columnHeaders.toArray());
    }

    @Override
    public Collection fetchItems() {
        return this.items;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        // Stored before refresh so that fetchItems already returns the new collection while
        // refresh runs.
        this.items = items;
        this.refresh();
    }
}
