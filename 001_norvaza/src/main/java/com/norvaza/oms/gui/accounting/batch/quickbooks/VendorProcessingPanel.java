/*
 * Loads vendor records for batch synchronization, with this panel as the lookup service callback.
 * handleSuccess fills the table with each list and, when no initial load is pending, starts
 * processing or shows that no messages are waiting.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.accounting.batch.GenericAccountingSyncProcessingPanel;

import java.util.List;

public class VendorProcessingPanel extends GenericAccountingSyncProcessingPanel
{

    public VendorProcessingPanel(QuickbooksAccountingSyncPanel syncPanel)
    {
        super(syncPanel);
    }

    public void startSync()
    {
        syncLookupService.loadVendors(this);
    }

    /**
     * A non-null list always reaches the table model first. A pending initial load stops there,
     * otherwise a non-empty list calls toggleSync and an empty one shows the dialog.
     */
    public void handleSuccess(Object result)
    {
        if (result != null)
        {
            items = (List<GenericAccountingSynchronizationItem>) result;
            boolean empty = items.isEmpty();
            ((SyncItemTableModel) table.getModel()).setItems(items);
            if (!initialLoadPending)
            {
                if (!empty)
                {
                    toggleSync();
                }
                else
                {
                    showNoMessagesDialog();
                }
            }
        }
    }

    public void handleError()
    {
        super.handleError();
    }

    public String getName()
    {
        return labels.getString("ACCOUNTING_BATCH_SYNC_SYNC_VENDOR_PROCESSING_PANEL_NAME");
    }

}
