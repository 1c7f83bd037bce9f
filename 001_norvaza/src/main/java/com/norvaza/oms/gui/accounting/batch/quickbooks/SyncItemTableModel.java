/*
 * Table model that shows synchronization items in a time column and a description column. setItems
 * keeps the caller's list by reference and snapshots it into the rows array, which getValueAt and
 * getItem index by model row. removeItem edits that same list and rebuilds the snapshot.
 * getRowCount reads the list size directly, so the row count comes from items rather than from the
 * data vector set in the constructor.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class SyncItemTableModel extends TypedTableModel
{
    protected Vector columnNames;
    protected List<GenericAccountingSynchronizationItem> items;
    protected Object[] rows;
    protected ResourceBundle bundle;

    /**
     * Widths for TIME_COLUMN and DESCRIPTION_COLUMN in that order, handed out by getColumnWidths
     * as this shared array.
     */
    private static int[] columnWidths = new int[]{100, 900};

    public static final int TIME_COLUMN = 0;
    public static final int DESCRIPTION_COLUMN = 1;

    public SyncItemTableModel(ResourceBundle bundle)
    {
        this.bundle = bundle;
        items = new ArrayList<GenericAccountingSynchronizationItem>();
        columnNames = new Vector();
        columnNames.add(bundle.getString("TRANSACTION_TIME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ACCOUNTING_ACTIVITY_DESCRIPTION_COLUMN_LABEL"));
        // Passing null data with the column names sets up only the two headers; row data never
        // goes through this call.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount()
    {
        return items != null ? items.size() : 0;
    }

    protected void refreshRows()
    {
        // An empty list leaves rows as it was, but getRowCount then returns 0 and getValueAt
        // returns null without reading rows.
        if (items.size() > 0)
        {
            rows = items.toArray();
        }
        fireTableDataChanged();
    }

    public void setItems(List<GenericAccountingSynchronizationItem> items)
    {
        this.items = items;
        refreshRows();
    }

    public Object getValueAt(int row, int column)
    {
        Object temp = null;
        if (items.size() > 0)
        {
            // Each row is cast to AccountingSynchronizationMessage. The time column returns the
            // item itself and the description column returns the payload's description.
            AccountingSynchronizationMessage item = (AccountingSynchronizationMessage) rows[row];
            GenericRequestMessage transaction = item.getMessagePayload();
            switch (column)
            {
                case TIME_COLUMN:
                    temp = item;
                    break;
                case DESCRIPTION_COLUMN:
                    temp = transaction.getDescription();
                    break;
                default:
                    break;
            }
        }
        return temp;
    }

    public int getCellDataType(int row, int column)
    {
        int dataType = 0;
        // Only TIME_COLUMN gets a non-zero type code; every other column reports 0.
        switch (column)
        {
            case TIME_COLUMN:
                dataType = 1137;
                break;
            default:
                break;
        }
        return dataType;
    }

    public GenericAccountingSynchronizationItem getItem(int row)
    {
        return (GenericAccountingSynchronizationItem) rows[row];
    }

    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    public void removeItem(GenericAccountingSynchronizationItem item)
    {
        if (items != null && !items.isEmpty())
        {
            items.remove(item);
            refreshRows();
        }
    }

    public Object getItemAt(int row)
    {
        return getItem(row);
    }
}
