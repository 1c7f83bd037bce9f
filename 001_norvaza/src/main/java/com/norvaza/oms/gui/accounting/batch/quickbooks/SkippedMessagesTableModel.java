package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.accounting.batch.SkippedMessage;
import java.util.ResourceBundle;

/**
 * The accounting sync messages that were skipped, listed like the other sync items by time and
 * description. A newly skipped message is appended to the rows already shown.
 */
public class SkippedMessagesTableModel extends SyncItemTableModel
{
    public SkippedMessagesTableModel(ResourceBundle bundle)
    {
        super(bundle);
    }

    public void addSkippedMessage(SkippedMessage message)
    {
        items.add(message);
        refreshRows();
    }
}
