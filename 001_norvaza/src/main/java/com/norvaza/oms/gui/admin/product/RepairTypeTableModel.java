/*
 * One-column table model that lists RepairType objects. onItemsLoaded stores the loaded
 * collection, which fetchItems returns, and then calls refresh. getValueAt reads the superclass's
 * itemArray and returns the RepairType itself for any column.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class RepairTypeTableModel extends AbstractItemTableModel {

    public static final int DESCRIPTION_COLUMN = 0;

    private static final int[] COLUMN_WIDTHS = {350};

    private Vector columnNames;
    private Collection items;
    private MainWindowActions context;

    public RepairTypeTableModel(MainWindowActions context, ResourceBundle messages) {
        super(messages);
        this.context = context;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The column argument is ignored; each entry must be a RepairType, or the cast fails.
        return (itemArray != null) ? (RepairType)itemArray[row] : null;
    }

    @Override
    public int [] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    protected void initColumns(ResourceBundle messages) {
        columnNames = new Vector();
        columnNames.add(messages.getString("DESCRIPTION_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public Collection fetchItems() {
        return items;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        // The field is set before refresh, so fetchItems returns the new items from then on.
        this.items = items;
        refresh();
    }
}
