package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Manages data source for document workflow status table.
 */
public class DocumentWorkflowStatusTableModel extends AbstractItemTableModel {
    /** Status column. */
    public static final int STATUS_COLUMN = 0;
    /** Column widths. */
    public static final int [] COLUMN_WIDTHS = {
            350
    };
    /** Default column. */
    public static final int DEFAULT_COLUMN = STATUS_COLUMN;

    /** Column names. */
    private Vector columnNames;
    /** Document workflow status items. */
    private Collection statuses;
    /** Main window controller. */
    private MainWindowActions controller;

    /**
     * Creates a new workflow status table model.
     * @param controller Main window controller.
     * @param guiLabels Language specific labels.
     */
    public DocumentWorkflowStatusTableModel(MainWindowActions controller,
                                            java.util.ResourceBundle guiLabels) {
        super(guiLabels);
        this.controller = controller;
    }

    /**
     * Initialize table column mappings for associated table.
     * @param bundle Resource bundle.
     */
    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("DOCUMENT_WORKFLOW_STATUS_LABEL"));
        // A single header. It must stay in step with STATUS_COLUMN and COLUMN_WIDTHS.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Returns the value for the cell at <code>col<code> and <code>row</code>.
     *
     * @param row   the row whose value is to be queried
     * @param col   the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Stays null when no items are loaded or col is not STATUS_COLUMN.
        DocumentWorkflowStatus value = null;
        if (itemArray != null) {
            DocumentWorkflowStatus status =
                    (DocumentWorkflowStatus) itemArray[row];
            switch (col) {
                case STATUS_COLUMN:
                    value = status;
                    break;
            }
        }
        return value;
    }

    /**
     * Returns the data type of the specified cell.
     *
     * @param row the row being edited
     * @param col    the column being edited
     * @return the integer specifying the appropriate edit or cell renderer
     */
    @Override
    public int getCellDataType(int row, int col) {
        int dataType = 0;
        switch (col) {
            case STATUS_COLUMN:
                dataType = 1062;
                break;
        }
        return dataType;
    }

    /**
     * Gets the array of preferred column widths for this table.
     * @return Array of pixel widths for each column.
     */
    @Override
    public int[] getColumnWidths() {
        // Returns the shared static array itself, so changing an element affects every table using
        // this model.
        return COLUMN_WIDTHS;
    }

    /**
     * Gets a collection of document workflow statuses to display in the table.
     * @return Collection of DocumentWorkflowStatus's.
     * @See com.norvaza.oms.common.document.DocumentWorkflowStatus
     */
    @Override
    public Collection fetchItems() {
        return statuses;
    }

    /**
     * Processes list items after being loaded.
     *
     * @param items Unfiltered items loaded.
     */
    @Override
    public void onItemsLoaded(Collection items) {
        // Stored before refresh, which reads the collection back through fetchItems.
        statuses = items;
        refresh();
    }

    /**
     * Refreshes the table and constructs a sorted item array.
     */
    @Override
    public void refresh() {
        // Rebuilds from the full stored collection each time, so turning hideInactive off and
        // refreshing brings hidden statuses back.
        Collection items = fetchItems();

        // Cleared first so statuses no longer in the collection do not stay in the table.
        itemSet.clear();
        if (items != null) {
            for (Iterator i = items.iterator(); i.hasNext();) {
                DocumentWorkflowStatus status = (DocumentWorkflowStatus) i.next();
                // Inactive statuses are kept only when hideInactive is false. A null collection
                // leaves the table empty.
                if (status.isActive() || !this.hideInactive)
                    itemSet.add(status);
            }
        }

        /* Construct an object array from item set */
        itemArray = itemSet.toArray();

        /* Sort the array of statuses */
        Arrays.sort(itemArray);

        // Listeners are notified only after itemArray is rebuilt and sorted, so getValueAt sees
        // the new order. Arrays.sort uses natural ordering, so the statuses must be Comparable.
        fireTableDataChanged();
    }
}
