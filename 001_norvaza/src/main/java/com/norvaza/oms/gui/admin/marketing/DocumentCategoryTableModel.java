package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Manages data source for document category table.
 */
public class DocumentCategoryTableModel extends AbstractItemTableModel {
    /** Document category column. */
    public static final int CATEGORY_COLUMN = 0;
    /** Settings column. */
    public static final int SETTINGS_COLUMN = 1;
    /** Column widths. */
    public static final int [] COLUMN_WIDTHS = {
            300, 200
    };

    /** Column names. */
    private Vector columnNames;
    /** List of document categories. */
    private Collection categories;
    /** Main window actions. */
    private MainWindowActions controller;

    /**
     * Creates a new categories table model.
     * @param controller OMS controller.
     * @param guiLabels Labels used for the column names.
     */
    public DocumentCategoryTableModel(MainWindowActions controller,
                                      java.util.ResourceBundle guiLabels) {
        super(guiLabels);
        this.controller = controller;
    }

    /**
     * Returns the value for the cell at <code>col<code> and <code>row</code>.
     *
     * @param row  the row whose value is to be queried
     * @param col  the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Both columns return the same DocumentCategory for the row, and col is not read. The
        // result is null until an item array has been built.
        return itemArray != null ?
            (DocumentCategory) itemArray[row] : null;
    }

    /**
     * Gets the array of preferred column widths for this table.
     * @return Array of pixel widths for each column.
     */
    @Override
    public int[] getColumnWidths() {
        // Returns the shared static array itself, so changing an element changes the widths for
        // every table using this model.
        return COLUMN_WIDTHS;
    }

    /**
     * Initialize table column mappings for associated table.
     * @param bundle Resource bundle.
     */
    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("DOCUMENT_CATEGORY_LABEL"));
        columnNames.add(bundle.getString("SETTINGS_COLUMN_LABEL"));
        // Only the headers are set here. Rows come from itemArray, and header order must match
        // CATEGORY_COLUMN then SETTINGS_COLUMN.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Returns the data type of the specified cell.
     *
     * @param row the row being edited
     * @param column    the column being edited
     * @return the integer specifying the appropriate edit or cell renderer
     */
    @Override
    public int getCellDataType(int row, int column) {
        // Any column other than the two defined ones yields 0.
        int dataType = 0;
        switch (column) {
            case CATEGORY_COLUMN:
                dataType = 1008;
                break;
            case SETTINGS_COLUMN:
                // AudiologyCategoryRenderer: the category's settings
                dataType = 1047;
                break;
        }
        return dataType;
    }

    /**
     * Gets a collection of document categories to display in the category table.
     * @return Collection of DocumentCategory's
     * @See com.norvaza.oms.common.document.DocumentCategory
     */
    @Override
    public Collection fetchItems() {
        // Returns the collection last stored by onItemsLoaded, or null before the first load.
        return categories;
    }

    /**
     * Processes list items after being loaded.
     *
     * @param items Unfiltered items loaded.
     */
    @Override
    public void onItemsLoaded(Collection items) {
        // Must be stored before refresh runs, because refresh reads the items back through
        // fetchItems.
        categories = items;
        refresh();
    }
}
