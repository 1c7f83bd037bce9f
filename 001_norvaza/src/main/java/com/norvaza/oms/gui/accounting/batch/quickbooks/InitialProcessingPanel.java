/*
 * Loads the initial synchronization messages and shows them in a single-column message table
 * instead of the default time and description table. startSync requests them with this panel as
 * the callback, and handleSuccess fills the table. Unless an initial load is pending, it then
 * continues processing or shows the no-messages dialog.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.accounting.batch.GenericAccountingSyncProcessingPanel;

import java.util.List;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class InitialProcessingPanel extends GenericAccountingSyncProcessingPanel
{

    public InitialProcessingPanel(QuickbooksAccountingSyncPanel syncPanel)
    {
        super(syncPanel);
    }

    public void startSync()
    {
        syncLookupService.loadInitial(this);
    }

    public void handleSuccess(Object result)
    {
        if (result != null)
        {
            items =  (List<GenericAccountingSynchronizationItem>) result;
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

    protected void initTableModel()
    {
        // SyncMessageTableModel shows each row as one message cell, so the sorter is rebuilt
        // against this model as soon as the model is installed.
        tableModel = new SyncMessageTableModel(labels);
        table.setModel(tableModel);
        configureRowSorter();
    }

    protected void configureRowSorter()
    {
        rowSorter = new TableRowSorter<SyncItemTableModel>(tableModel);
        // MESSAGE_COLUMN is 0, which is this model's only column, so the sorter ends up with no
        // sortable column.
        rowSorter.setSortable(SyncMessageTableModel.MESSAGE_COLUMN, false);
        table.setRowSorter(rowSorter);
    }

    public void handleError()
    {
        super.handleError();
    }

    public String getName()
    {
        return labels.getString("ACCOUNTING_BATCH_SYNC_SYNC_INITIAL_PROCESSING_PANEL_NAME");
    }

}
