/*
 * Single-column table model that lists VideoConferencePlatform objects for the telehealth panel.
 * onItemsLoaded keeps the loaded collection, and refresh rebuilds the visible rows from it,
 * dropping inactive platforms while hideInactive is set, then sorting them by their natural
 * ordering. Each cell returns the platform object itself, so the platform's own rendering decides
 * what is shown.
 */
package com.norvaza.oms.gui.admin.telehealth;

import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class VideoConferencePlatformTableModel extends AbstractItemTableModel {

    /**
     * The last loaded collection; refresh re-filters it, so the inactive filter can change without
     * reloading.
     */
    private Collection platforms;
    private static final int[] COLUMN_WIDTHS = {
            200
    };
    private Vector columnNames;

    public static final int PLATFORM_COLUMN = 0;

    public VideoConferencePlatformTableModel(ResourceBundle at) {
        super(at);
    }

    protected void initColumns(ResourceBundle at) {
        columnNames = new Vector();
        // One column with an empty header.
        columnNames.add("");
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Returns the platform for column 0, and null for any other column or before the first load.
     */
    public Object getValueAt(int nRow, int nCol) {
        VideoConferencePlatform retObj = null;

        if (itemArray != null) {
            VideoConferencePlatform platform = (VideoConferencePlatform) itemArray[nRow];

            switch (nCol) {
                case PLATFORM_COLUMN:
                    retObj = platform;
                    break;
            }
        }

        return retObj;
    }

    public int getCellDataType(int row, int col) {
        return 1117;
    }

    public int getRowCount() {
        int count = 0;

        if (itemArray != null) {
            count = itemArray.length;
        }

        return count;
    }

    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    public int getColumnCount() {
        return 1;
    }

    public Collection fetchItems() {
        return platforms;
    }

    public void onItemsLoaded(Collection items) {
        this.platforms = items;
        refresh();
    }

    /**
     * Arrays.sort relies on the platforms' natural ordering, so the items must be mutually
     * comparable; the table is redrawn only after itemArray is rebuilt.
     */
    public void refresh() {
        Collection items = fetchItems();

        itemSet.clear();

        if (items != null) {
            for (Object item : items) {
                VideoConferencePlatform t = (VideoConferencePlatform) item;
                // Inactive platforms are skipped only while hideInactive is set.
                if (!t.isActive() && hideInactive) {
                    continue;
                }
                itemSet.add(t);
            }
        }

        // Get sorted array of items.
        itemArray = itemSet.toArray();
        Arrays.sort(itemArray);

        fireTableDataChanged();
    }
}
