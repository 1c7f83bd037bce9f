/*
 * One-column table model that lists SendingEmail objects. onItemsLoaded stores the collection that
 * fetchItems returns and then calls refresh. getValueAt reads the superclass's itemArray and hands
 * back the whole SendingEmail for the single column, leaving its display to the cell rendering.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class EmailTableModel extends AbstractItemTableModel  {

    public static final int EMAIL_COLUMN = 0;

    private static final int[] COLUMN_WIDTHS = {175};

    private Vector columnNames;
    private Collection items;
    private MainWindowActions context;

    public EmailTableModel(MainWindowActions context, ResourceBundle messages) {
        super(messages);
        this.context = context;
    }

    @Override
    public Object getValueAt(int row, int column) {
        SendingEmail send = null;

        if (itemArray != null) {
            // The column argument is ignored, and the cell value is the SendingEmail object itself
            // rather than one of its fields.
            send = (SendingEmail)itemArray[row];
        }

        return send;
    }

    @Override
    protected void initColumns(ResourceBundle messages) {
        columnNames = new Vector();
        columnNames.add(messages.getString("EMAIL_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public int getCellDataType(int rowNum, int columnNum) {
        // Every cell gets the same type code, whatever the row or column.
        return 1008;
    }

    @Override
    public int [] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    public Collection fetchItems() {
        return items;
    }

    @Override
    public void onItemsLoaded(Collection items) {
        // The field is assigned before refresh runs, so anything refresh reads through fetchItems
        // sees the new collection.
        this.items = items;
        refresh();
    }
}
