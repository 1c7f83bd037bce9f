/*
 * Single-column variant of SyncItemTableModel for messages. The constructor replaces the two
 * inherited headers with one description header, and every cell returns the whole message after
 * copying its payload's description onto it. All cells report the same type code.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;

import java.util.ResourceBundle;
import java.util.Vector;

public class SyncMessageTableModel extends SyncItemTableModel
{

    public static final int MESSAGE_COLUMN = 0;

    public SyncMessageTableModel(ResourceBundle bundle)
    {
        super(bundle);
        columnNames = new Vector();
        columnNames.add(bundle.getString("ACCOUNTING_ACTIVITY_DESCRIPTION_COLUMN_LABEL"));
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount()
    {
        return items != null ? items.size() : 0;
    }

    public Object getValueAt(int row, int column)
    {
        Object temp = null;
        if (items.size() > 0)
        {
            AccountingSynchronizationMessage message = (AccountingSynchronizationMessage) rows[row];
            // The copy runs on each cell read, so the message's description always matches its
            // current payload.
            message.setDescription(message.getMessagePayload().getDescription());
            temp = message;
           
        }
        return temp;
    }

    public int getCellDataType(int row, int column)
    {
        return 1139;
    }

}
