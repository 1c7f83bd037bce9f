/*
 * Supplies a three-column table of physician types. The description and colour cells both return
 * the PhysicianType object itself, and the third returns whether it is the default type. Items
 * passed to onItemsLoaded are kept for fetchItems, which returns null until the first load, and
 * the inherited refresh then runs. Headers come from the initColumns hook declared by the base
 * class.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class PhysicianTypeTableModel extends AbstractItemTableModel {
    public static final int COLUMN_DESCRIPTION = 0;
    public static final int COLUMN_COLOR = 1;
    public static final int COLUMN_IS_DEFAULT = 2;
    /**
     * Widths in COLUMN_ order, kept in one static array shared by every instance.
     */
    private static final int[] columnWidths = new int[]{350,50,50};
    private Vector columnHeaders;
    private Collection items;
    private MainWindowActions owner;

    public PhysicianTypeTableModel(MainWindowActions owner, ResourceBundle bundle) {
        super(bundle);
        this.owner = owner;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        // itemArray comes from the base class; while it is null every cell is null.
        if(this.itemArray != null) {
            PhysicianType type = (PhysicianType)this.itemArray[row];
            switch(column) {
                case 0:
                    // The description and colour columns both yield the whole PhysicianType rather
                    // than a field of it.
                    value = type;
                    break;
                case 1:
                    value = type;
                    break;
                case 2:
                    // isDefaultType is autoboxed to a Boolean cell value.
                    value = type.isDefaultType();
            }
        }

        return value;
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Description gets 1008, colour 1084 and the default flag 1006; other column indices get
        // 0.
        int dataType = 0;
        switch(column) {
            case 0:
                dataType = 1008;
                break;
            case 1:
                dataType = 1084;
                break;
            case 2:
                dataType = 1006;
        }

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
        this.columnHeaders.add(bundle.getString("COLOR_COLUMN_LABEL"));
        this.columnHeaders.add(bundle.getString("IS_DEFAULT_COLUMN_LABEL"));
        // Sets the headers with an empty data vector.
        this.setDataVector((Object[][])null, this.columnHeaders.toArray());
    }

    @Override
    public Collection fetchItems() {
        return this.items;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        // Assigned before refresh so that fetchItems already returns the new collection during
        // that call.
        this.items = items;
        this.refresh();
    }
}
