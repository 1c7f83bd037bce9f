/*
 * A table model that lists client journal entry types in two columns, description and settings.
 * Each cell holds the whole entry object, and the cell data type chosen per column decides how the
 * entry is drawn. Column labels come from a resource bundle in initColumns. Rows are set when
 * onItemsLoaded stores a collection and calls the base class refresh, and fetchItems returns that
 * same collection.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class JournalEntryTableModel extends AbstractItemTableModel
{
    /**
     * Preferred widths in column order: description 300, settings 200. The shared array itself is
     * returned, so callers must not modify it.
     */
    private static final int[] COLUMN_WIDTHS = { 300, 200 };
    public static final int SETTINGS_COLUMN = 1;
    public static final int DESCRIPTION_COLUMN = 0;
    private Vector columnNames;
    private MainWindowActions guiController;
    private Collection entries;
    
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object o = null;
        // While itemArray is null, every cell reads as null.
        if (this.itemArray != null) {
            // rowIndex must be within itemArray, and each item must be a ClientJournalEntryType or
            // the cast fails.
            final ClientJournalEntryType clientjournalentrytype = (ClientJournalEntryType)this.itemArray[rowIndex];
            switch (columnIndex) {
                case 0: {
                    // Both columns return the same entry; only the cell data type below tells them
                    // apart.
                    o = clientjournalentrytype;
                    break;
                }
                case SETTINGS_COLUMN: {
                    o = clientjournalentrytype;
                    break;
                }
                // Any column other than 0 or 1 yields null.
                default:
                    break;
            }
        }
        return o;
    }
    
    @Override
    protected void initColumns(final ResourceBundle resourcebundle) {
        (this.columnNames = new Vector()).add(resourcebundle.getString("DESCRIPTION_COLUMN_LABEL"));
        this.columnNames.add(resourcebundle.getString("SETTINGS_COLUMN_LABEL"));
        // Starts with no rows and only the two header labels; rows come later through
        // onItemsLoaded.
        this.setDataVector(null, this.columnNames.toArray());
    }
    
    @Override
    public int getCellDataType(final int rowIndex, final int columnIndex) {
        // Any column other than 0 or 1 gets type 0.
        int n = 0;
        switch (columnIndex) {
            case 0: {
                // JournalEntryTypeRenderer: the description with the default badge
                n = 1035;
                break;
            }
            case SETTINGS_COLUMN: {
                // ClientJournalEntryTypeCellRenderer: a banner per setting
                n = 1087;
                break;
            }
            default:
                break;
        }
        return n;
    }
    
    @Override
    public int[] getColumnWidths() {
        return JournalEntryTableModel.COLUMN_WIDTHS;
    }
    
    @Override
    public Collection fetchItems() {
        return this.entries;
    }
    
    @Override
    public void onItemsLoaded(final Collection collection) {
        // Stores the caller's collection reference itself, so later changes to it show up the next
        // time fetchItems is called.
        this.entries = collection;
        this.refresh();
    }
    
    public JournalEntryTableModel(final MainWindowActions guiController, final ResourceBundle resourcebundle) {
        super(resourcebundle);
        this.guiController = guiController;
    }
}
