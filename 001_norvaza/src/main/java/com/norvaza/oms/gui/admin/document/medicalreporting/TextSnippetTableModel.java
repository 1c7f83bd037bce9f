/*
 * Feeds a read-only two-column table of text snippets. onItemsLoaded stores the loaded collection
 * and calls refresh, which drops snippets owned by another user and, when hideInactive is set,
 * inactive ones. refresh then sorts what is left into the inherited itemArray and notifies
 * listeners, and getValueAt reads rows only from that array.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * 
 * Table model for text snippets
 *
 */
public class TextSnippetTableModel extends AbstractItemTableModel {

    public static final int SNIPPET_COLUMN = 0, AUTO_TEXT_COLUMN = 1;
    /**
     * Widths follow the column index order: snippet text, then auto text.
     */
    protected static int[] columnWidths = new int[] { 700, 100 };

    private Vector columnNames;
    private Collection snippets;
    /**
     * Read once when the model is created and compared against each snippet's owner in refresh.
     */
    private final long currentUserId = OMSClient.getCurrentUser().getUserId();

    public TextSnippetTableModel(ResourceBundle labels) {
        super(labels);
    }

    /*****************************
     * AbstractItemTableModel implementations *
     * 
     */

    protected void initColumns(ResourceBundle labels) {
        columnNames = new Vector();
        columnNames.add(labels.getString("TEXT_SNIPPET_STRING_COLUMN_LABEL"));
        columnNames.add(labels.getString("AUTO_TEXT_COLUMN_LABEL"));
        // Only the header names are set here; no row data is passed.
        setDataVector(null, columnNames.toArray());
    }

    public void refresh() {
        // Create a filtered and sorted list
        Set sorted = new HashSet();

        // A null collection, before anything is loaded, gives an empty table instead of an
        // exception.
        if (snippets != null) {
            for (Iterator iter = snippets.iterator(); iter.hasNext();) {
                TextSnippet snippet = (TextSnippet) iter.next();

                // Security - skip snippets owned by other users
                if (snippet.getUserId() != null && (snippet.getUserId() == null || snippet.getUserId().longValue() != currentUserId))
                    continue;

                // Filter inactive
                if (!snippet.isActive() && hideInactive) continue;

                // The HashSet keeps one copy of snippets that are equal to each other.
                sorted.add(snippet);
            }
        }

        itemArray = sorted.toArray();
        // Arrays.sort uses TextSnippet's natural ordering, so the HashSet's iteration order does
        // not matter.
        Arrays.sort(itemArray);
        fireTableDataChanged();
    }

    public Collection fetchItems() {
        return snippets;
    }

    public void onItemsLoaded(Collection itemList) {
        // fetchItems later returns this same collection.
        snippets = itemList;
        refresh();
    }

    /********************
     * 
     * TableModel Implementations
     */

    public Object getValueAt(int row, int col) {
        Object valueAt = null;
        if (itemArray != null) {
            // The row is a position in the sorted itemArray, so it is only valid for the most
            // recent refresh.
            TextSnippet snippet = (TextSnippet) itemArray[row];
            switch (col) {
                case SNIPPET_COLUMN:
                    // The snippet object itself is returned, so how it is displayed is left to the
                    // cell's renderer.
                    valueAt = snippet;
                    break;
                case AUTO_TEXT_COLUMN:
                    valueAt = snippet.getAutoText();
                    break;
                default:
                    break;
            }
        }
        return valueAt;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /********************
     * 
     * Overrides
     */

    public int getCellDataType(int row, int column) {
        // Only the snippet column gets a nonzero type; every other column reports 0.
        int type = 0;
        switch (column) {
            case SNIPPET_COLUMN:
                type = 1066;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Widths of columns in the table
     */
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
