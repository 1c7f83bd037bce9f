/*
 * Table model for a client journal that lists accounting response messages newest first, with a
 * time column and a description column. addMessage stamps each message with the current time, puts
 * it at the head of the list and rebuilds the row snapshot. getValueAt reads from that snapshot
 * while getRowCount counts the live list, and column headers and the date pattern come from the
 * resource bundle passed to the constructor.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.quickbooks.messages.response.GenericResponseMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientJournalTableModel extends TypedTableModel
{
    public static final int TIME_COLUMN        = 0;
    public static final int DESCRIPTION_COLUMN = 1;

    private Vector         columnNames;
    /**
     * Live list, newest message at index 0; getRowCount sizes the table from it.
     */
    private java.util.List messages = new ArrayList();
    /**
     * Array copy of messages that getValueAt reads by row index; refreshed by refreshRows after
     * every add.
     */
    private Object[]       rows;
    private GlobalSettings settings = OMSClient.getGlobalSettings();

    private SimpleDateFormat dateFormat;
    /**
     * Preferred widths for the time and description columns, in that order; static, so every
     * instance returns the same array.
     */
    private static int[] columnWidths = {150, 900};

    public ClientJournalTableModel(ResourceBundle labels)
    {
        dateFormat = new SimpleDateFormat(labels.getString("CLIENT_JOURNAL_DATE_FORMAT"));
        columnNames = new Vector();
        columnNames.add(labels.getString("TRANSACTION_TIME_COLUMN_LABEL"));
        columnNames.add(labels.getString("ACCOUNTING_ACTIVITY_DESCRIPTION_COLUMN_LABEL"));
        // Sets only the two headers; there are no data rows until addMessage is called.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount()
    {
        return (messages != null) ? messages.size() : 0;
    }

    protected void refreshRows()
    {
        // When the list is empty the old snapshot is kept, but getValueAt checks the list size
        // first, so it is never read then.
        if (messages.size() > 0)
        {
            rows = messages.toArray();
        }

        fireTableDataChanged();
    }

    public void addMessage(GenericResponseMessage msg)
    {
        // Overwrites the message's response time, so the time column shows when this model
        // received it.
        msg.setResponseTime(new Date());
        // Inserting at the front keeps newest first: adding A then B gives rows [B, A].
        messages.add(0, msg);
        refreshRows();
    }

    public Object getValueAt(int row, int column)
    {
        String value = null;

        // With no messages every cell is null; otherwise row must be a valid index into the
        // snapshot.
        if (messages.size() > 0)
        {
            GenericResponseMessage msg = (GenericResponseMessage)rows[row];

            switch (column)
            {
                case TIME_COLUMN:
                    value = dateFormat.format(msg.getResponseTime());

                    break;

                case DESCRIPTION_COLUMN:
                    value = msg.getDescription();

                    break;
            }
        }

        return value;
    }

    public int getCellDataType(int row, int column)
    {
        return 0;
    }

    public Object getItemAt(int row)
    {
        return null;
    }

    public int[] getColumnWidths()
    {
        return columnWidths;
    }
}
