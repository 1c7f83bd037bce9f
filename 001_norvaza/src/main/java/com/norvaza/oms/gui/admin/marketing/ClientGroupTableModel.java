/*
 * Table model listing client groups in two columns, description and member count, backed by the
 * settings' group set. fetchItems reads that set. onItemsLoaded replaces it with the loaded list,
 * pushes it to the scheduling main panel when that panel exists, then refreshes the rows that
 * getValueAt reads from itemArray.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class ClientGroupTableModel extends AbstractItemTableModel {

    public static final int DESCRIPTION_COLUMN = 0;
    public static final int MEMBER_COUNT_COLUMN = 1;

    protected static int[] columnWidths = {400, 100};

    public ClientGroupTableModel(ResourceBundle guiLabels) {
        super(guiLabels);
    }

    protected void initColumns(ResourceBundle guiLabels) {
        // The inherited rows vector holds the column header labels here; the data array stays null
        // until items load.
        rows = new Vector();
        rows.add(guiLabels.getString("DESCRIPTION_COLUMN_LABEL"));
        rows.add(guiLabels.getString("MEMBERS_COLUMN_LABEL"));
        this.setDataVector((Object[][]) null, rows.toArray());
    }

    public Object getValueAt(int row, int col) {
        Object o = null;
        if (itemArray != null) {
            ClientGroup clientGroup = (ClientGroup) itemArray[row];
            switch (col) {
                case DESCRIPTION_COLUMN:
                    // The group object itself, not just its text, goes to the description cell.
                    o = clientGroup;
                    break;
                case MEMBER_COUNT_COLUMN:
                    // Boxed as Long to match what getColumnClass reports for this column.
                    o = new Long(clientGroup.getMemberCount());
                    break;
            }
        }
        return o;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    public Collection fetchItems() {
        return settings.getClientGroups();
    }

    /**
     * Entries in the loaded list that are equal to an earlier one are dropped, and the first
     * occurrence is kept.
     */
    public void onItemsLoaded(Collection collection) {
        // The loaded list is kept as the settings' set of groups, in the loaded order.
        settings.setClientGroups(new java.util.LinkedHashSet(collection));
        // The scheduling panel is a singleton that may not exist yet; when present it gets the
        // same set that was just stored.
        if (com.norvaza.scheduling.client.ui.main.SchedulingMainPanel.getInstance() != null) {
            com.norvaza.scheduling.client.ui.main.SchedulingMainPanel.getInstance().setClientGroups(settings.getClientGroups());
        }
        refresh();
    }

    public int getCellDataType(int rowIndex, int columnIndex) {
        int cellDataType = 1025;
        // Only the description column gets its own type code; every other column uses the default
        // one.
        if (columnIndex == DESCRIPTION_COLUMN) {
            cellDataType = 1098;
        }
        return cellDataType;
    }

    public Class getColumnClass(int columnIndex) {
        Class classType;

        if (columnIndex == MEMBER_COUNT_COLUMN) {
               classType = Long.class;
           } else {
               classType = super.getColumnClass(columnIndex);
           }

        return classType;
    }
}
