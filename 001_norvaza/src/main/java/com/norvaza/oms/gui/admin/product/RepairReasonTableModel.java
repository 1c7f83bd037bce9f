/*
 * One-column table model that lists RepairReason objects. onItemsLoaded stores the loaded
 * collection, which fetchItems then returns, and calls refresh. getValueAt reads the superclass's
 * itemArray and puts the RepairReason itself in the description column.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class RepairReasonTableModel extends AbstractItemTableModel {

    public static final int DESCRIPTION_COLUMN = 0;

    /**
     * Unlike the column constant, this array is static but not final, so a reassignment would
     * change the widths for every instance.
     */
    protected static int[] COLUMN_WIDTHS = {250};

    private Vector columnNames;
    private Collection items;

    public RepairReasonTableModel(ResourceBundle messages) {
        super(messages);
    }

    @Override
    protected void initColumns(ResourceBundle messages) {
        columnNames = new Vector();
        columnNames.add(messages.getString("DESCRIPTION_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object cell = null;

        if (itemArray != null) {
            // Every array entry is cast to RepairReason, so the loaded collection may hold only
            // that type.
            RepairReason repairReason = (RepairReason)itemArray[row];

            switch (column) {
                case DESCRIPTION_COLUMN:
                    // The cell holds the whole object rather than a description string; any column
                    // other than the description column yields null.
                    cell = repairReason;
                    break;
            }
        }

        return cell;
    }

    @Override
    public int getCellDataType(int rowNum, int columnNum) {
        int dataType = 0;
        switch(columnNum) {
            case DESCRIPTION_COLUMN:
                // Only the description column gets a non-zero type code; every other column stays
                // 0.
                dataType = 1189;
                break;
        }
        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    public Collection fetchItems() {
        return items;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        // Stores the collection before refresh, so fetchItems returns the newly loaded items.
        this.items = items;
        refresh();
    }
}
