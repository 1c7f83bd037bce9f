/*
 * Lists third-party emails in two columns: the email object itself and its address string. Loaded
 * items reach the model through onItemsLoaded, which stores them and calls the parent's refresh.
 * fetchItems hands back that same stored collection, and getValueAt reads the parent's itemArray.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A customizable table model that displays email information.
 *
 */
public class ThirdPartyEmailTableModel extends AbstractItemTableModel {

    /**
     * Column number in the table model.
     */
    public static final int emailColumn = 0;

    public static final int emailAddressColumn = 1;

    /**
     * One width per column: description and address.
     */
    private static final int[] columnWidths = {175, 175};

    private Vector columnNames;
    private Collection emails;
    private MainWindowActions parentFrame;

    public ThirdPartyEmailTableModel(MainWindowActions parentFrame, ResourceBundle bundle) {
        super(bundle);
        this.parentFrame = parentFrame;
    }

    /**
     * Returns null for every cell until the parent's itemArray exists.
     */
    public Object getValueAt(int row, int column) {
        Object value = null;
        if (itemArray != null) {
            ThirdPartyEmail email = (ThirdPartyEmail) itemArray[row];
            switch (column) {
                case emailColumn:
                    // The whole email object is returned here, matching the non-zero data type
                    // this column gets.
                    value = email;
                    break;
                case emailAddressColumn:
                    value = email.getEmailAddress();
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("EMAIL_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    public int getCellDataType(int row, int column) {
        // Column 0 is the only column given a special data type; the address column uses the
        // default 0.
        return (column == 0) ? 1008 : 0;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Returns whatever onItemsLoaded last stored, or null before the first load.
     */
    public Collection fetchItems() {
        return emails;
    }

    /**
     * The collection is stored before refresh so the refresh sees the new items.
     */
    public void onItemsLoaded(Collection items) {
        emails = items;
        refresh();
    }
}
