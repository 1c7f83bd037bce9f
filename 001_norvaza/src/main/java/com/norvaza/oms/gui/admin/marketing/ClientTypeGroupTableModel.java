/*
 * Single-column table model of client type groupings, held in memory rather than fetched from
 * settings. onItemsLoaded stores the given collection and refreshes. fetchItems hands back that
 * same collection, which is null until the first load.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientTypeGroupTableModel extends AbstractItemTableModel {

    public static final int DESCRIPTION_COLUMN = 0;

    private static final int[] columnWidths = {350, 50};

    private Vector columnNames;
    private Collection clientTypeGroups;

    private MainWindowActions owner;

    public ClientTypeGroupTableModel(MainWindowActions owner, ResourceBundle guiLabels) {
        super(guiLabels);
        this.owner = owner;
    }

    public Object getValueAt(int row, int col) {
        Object o = null;
        if (itemArray != null) {
            // Every column of a row returns the whole grouping object.
            o = (ClientTypeGrouping) itemArray[row];
        }
        return o;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    protected void initColumns(ResourceBundle guiLabels) {
        columnNames = new Vector();
        columnNames.add(guiLabels.getString("DESCRIPTION_COLUMN_LABEL"));
        // Data starts empty; only the header labels are set.
        this.setDataVector((Object[][]) null, columnNames.toArray());
    }

    public Collection fetchItems() {
        return clientTypeGroups;
    }

    public void onItemsLoaded(Collection collection) {
        this.clientTypeGroups = collection;
        refresh();
    }
}
