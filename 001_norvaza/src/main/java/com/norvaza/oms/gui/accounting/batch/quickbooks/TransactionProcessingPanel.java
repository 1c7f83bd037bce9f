/*
 * Runs the transaction stage of QuickBooks batch synchronization in a status-coloured table that
 * allows multi-row selection and has a right-click menu. toggleSync first loads the transactions
 * through startSync; once handleSuccess brings the list back, every item whose status is not 3
 * goes to runProcessing. handleSuccess handles each result by its type: a HashMap opens the
 * history dialog, a List refills the table, and null confirms an action on the selected row.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.gui.accounting.batch.GenericAccountingSyncProcessingPanel;
import com.norvaza.oms.gui.accounting.batch.StatusColoredTable;
import com.norvaza.oms.gui.accounting.TransactionHistoryDialog2;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.ArrayUtils;

public class TransactionProcessingPanel extends GenericAccountingSyncProcessingPanel
{
    private static final int SELECTION_COLUMN = 0;
    private static final int AMOUNT_COLUMN = 2;
    private static final int STATUS_COLUMN = 3;

    /**
     * Defaults to -1 and is reset to -1 after a bulk removal. Only the value 0 makes a null result
     * remove selectedTransactions instead of changing one row's status.
     */
    int bulkAction = -1;

    /**
     * Captured each time the popup is built, so a later null result acts on the rows that were
     * selected when the menu opened.
     */
    List<AccountingSynchronizationTransaction> selectedTransactions;

    public TransactionProcessingPanel(QuickbooksAccountingSyncPanel syncPanel)
    {
        super(syncPanel);
        bannerLabel.setVisible(true);
        // Multiple-interval selection is what lets the many-row branch of buildPopupMenu run.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public void startSync()
    {
        syncLookupService.syncAllTransactions(false, this);
    }

    protected void initTableModel()
    {
        tableModel = new AccountingSyncTableModel(labels);
        table.setModel(tableModel);
        configureRowSorter();
    }

    protected void configureRowSorter()
    {
        // Turn off sorting on all columns except the status column
        rowSorter = new TableRowSorter<SyncItemTableModel>(tableModel);
        rowSorter.setSortable(0, false);
        rowSorter.setSortable(1, false);
        rowSorter.setSortable(2, false);
        rowSorter.setSortable(4, false);
        rowSorter.setSortable(5, false);
        table.setRowSorter(rowSorter);
    }

    protected void createTable()
    {
        table = new StatusColoredTable();
        table.getTableHeader().setEnabled(false);
    }
    private void removeTransactions(List<AccountingSynchronizationTransaction> transactions)
    {
        // Each removed item that sat before processedCount in the list lowers that count. For
        // example, with processedCount 5, removing the item at index 2 leaves 4, while removing
        // the one at index 7 leaves it at 5.
        if (items != null)
        {
            for (AccountingSynchronizationTransaction transaction : transactions)
            {
                if(transaction != null && items.indexOf(transaction) >= 0 && items.indexOf(transaction)<processedCount)
                {
                    processedCount--;
                }
                items.remove(transaction);

            }
            tableModel.setItems(items);
            syncPanel.setTabBadge(null, true);
        }
    }

    public void toggleSync()
    {
        // The first call, with a load pending and nothing processed, only clears the flag and
        // loads the list. handleSuccess then sees no pending load and calls back here, which takes
        // the else branch.
        if (initialLoadPending && processedCount == 0)
        {
            initialLoadPending = false;
            startSync();
        }
        else
        {
            initialLoadPending = true;
            List<GenericAccountingSynchronizationItem> transactionsToProcess = new ArrayList<GenericAccountingSynchronizationItem>();
            if(items != null && !items.isEmpty())
            {
                for(GenericAccountingSynchronizationItem item : items)
                {
                    //Items with status 3 are left out of the run
                    if(item.getSynchronizationStatus() != 3)
                    {
                        transactionsToProcess.add(item);
                    }
                }
            }
            // processedCount goes in along with the filtered list. For example, five items of
            // which one has status 3 yield a list of four.
            runProcessing(transactionsToProcess, processedCount);
        }
    }

    public void handleSuccess(Object result)
    {
        if (result != null)
        {
            // A HashMap carries the ARTransaction, History and CreditReceiver entries for the
            // history dialog. A missing ARTransaction shows the does-not-exist message instead.
            if(result instanceof HashMap)
            {
                //Shows the detail dialog for the transaction
                Map gui = (Map) result;
                ARTransaction arTransaction = (ARTransaction) gui.get("ARTransaction");
                List transactionsList = (List ) gui.get("History");
                CreditReceiver creditReceiver = (CreditReceiver) gui.get("CreditReceiver");
                if(arTransaction != null)
                {
                    TransactionHistoryDialog2 transactionHistoryDialog2 = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(), true, syncLookupService, creditReceiver, arTransaction,transactionsList);
                    transactionHistoryDialog2.addWindowListenerToBringDialogToFront();
                    transactionHistoryDialog2.setVisible(true);
                }
                else
                {
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                                 labels.getString("TRANSACTION_DOES_NOT_EXIST_MESSAGE"),
                                                 labels.getString("UNABLE_TO_SHOW_TRANSACTION_DETAILS_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else
            {
                items = (List<GenericAccountingSynchronizationItem>) result;
                boolean empty = items.isEmpty();
                if(!empty)
                {
                    //Show the transactions in the table
                    ((AccountingSyncTableModel) table.getModel()).setItems(items);
                }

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
        else
        {
            // A null result confirms an action on the selected row. With no selectedItem, nothing
            // changes apart from the cleared selection.
            if (selectedItem != null)
            {
                if (bulkAction == 0)
                {
                    removeTransactions(selectedTransactions);
                    bulkAction = -1;
                }
                else
                {
                    // Status 2 becomes 3, and status 0 becomes 3 only during initial processing;
                    // every other case becomes 2. So 3 goes to 2, and 0 outside initial processing
                    // goes to 2.
                    int newstatus = selectedItem.getSynchronizationStatus() == 2
                            || (selectedItem.getSynchronizationStatus() == 0 && syncPanel.isInitialProcessing()) 
                            ? 3 : 2;
                    selectedItem.setSynchronizationStatus(newstatus);
                }
                table.revalidate();
                table.repaint();
            }
        }
        table.clearSelection();
    }

    void syncTransaction(boolean retry)
    {
        // selectedItem must be an AccountingSynchronizationTransaction. The lookup service reports
        // back to handleSuccess with this panel as the callback.
        syncLookupService.showSyncLong(((AccountingSynchronizationTransaction) selectedItem).getMessageTypeId(),
                                             ((AccountingSynchronizationTransaction) selectedItem).getTransactionId(), null, null, retry, this);
    }

    final void syncTransactions(List<AccountingSynchronizationTransaction> transactions, boolean retry, boolean sync)
    {
        syncLookupService.showSyncTransactions(transactions, retry, sync, this);
    }

    private List<AccountingSynchronizationTransaction> getSelectedTransactions()
    {
        List<AccountingSynchronizationTransaction> transactions = new ArrayList<AccountingSynchronizationTransaction>();

        int[] rows = table.getSelectedRows();
        for (int index = 0; index < rows.length; index++)
        {
            // Selected view rows are converted to model rows because the status sorter can reorder
            // the view. Without this, a sorted table would act on the wrong transactions.
            int modelIndex = rowSorter.convertRowIndexToModel(rows[index]);
            transactions.add(((AccountingSyncTableModel) tableModel).getTransactionAt(modelIndex));
        }
        return transactions;
    }

    protected void handlePopupTrigger(MouseEvent event)
    {
        if (event.isPopupTrigger())
        {
            int point = table.rowAtPoint(new Point(event.getX(), event.getY()));
            // A right-click selects the row under the cursor only when at most one row is
            // selected, so an existing multi-row selection survives the click. A click outside any
            // row gives -1 and selects nothing.
            if (point >= 0 && table.getSelectedRowCount() <= 1)
            {
                table.setRowSelectionInterval(point, point);
            }
            if(selectedItem != null)
            {
                buildPopupMenu();
                popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    protected void buildPopupMenu()
    {
        selectedTransactions = getSelectedTransactions();
        // The manual-entry item is created up front because both the one-row menu and the many-row
        // menu use it.
        JMenuItem sync = new JMenuItem(labels.getString("ENTER_MANUALLY_MENU_ITEM"));
        sync.addActionListener(new TransactionRestartListener(this));
        if(selectedTransactions != null && selectedTransactions.size() == 1)
        {
            super.buildPopupMenu();
            boolean restart = selectedItem != null && selectedItem.getSynchronizationStatus() == 3;
            JMenuItem restartMsg = new JMenuItem(restart ? labels.getString("INCLUDE_IN_SYNCHRONIZATION_MENU_ITEM") : labels.getString("EXCLUDE_FROM_SYNCHRONIZATION_MENU_ITEM"));
            restartMsg.addActionListener(new TransactionRefreshListener(this));
            // The include or exclude item goes in at index 2 and manual entry at index 3 of the
            // menu the base class has just built.
            popupMenu.add(restartMsg,2);
            // Enabled for status 2, status 3 or any status during initial processing, but never
            // for a message type listed in ACCOUNTING_BATCH_SYNC_UNABLE_TO_EXCLUDE_TYPES.
            restartMsg.setEnabled(selectedItem != null && (selectedItem.getSynchronizationStatus() == 2
                                 || selectedItem.getSynchronizationStatus() == 3
                                 || syncPanel.isInitialProcessing())
                                 && !Arrays.asList(ArrayUtils.toObject(OMSAccountingConstants.ACCOUNTING_BATCH_SYNC_UNABLE_TO_EXCLUDE_TYPES)).contains(((AccountingSynchronizationTransaction) selectedItem).getMessageTypeId()));

            popupMenu.add(sync,3);
            sync.setEnabled(selectedItem != null && (selectedItem.getSynchronizationStatus() == 0
                            || selectedItem.getSynchronizationStatus() == 2));
        }
        else if(selectedTransactions != null && selectedTransactions.size() > 1)
        {
            // With several rows selected, the base menu is cleared and manual entry becomes the
            // only item.
            popupMenu.removeAll();
            boolean enabledManualEnter = true;
            // The loop stops at the first row that is null or whose status is neither 0 nor 2. For
            // example, statuses 0, 2, 3 disable the item at the third row.
            for(Iterator<AccountingSynchronizationTransaction> itr = selectedTransactions.iterator(); enabledManualEnter && itr.hasNext();)
            {
                AccountingSynchronizationTransaction transaction = itr.next();
                if(transaction == null ||
                       transaction.getSynchronizationStatus() != 0 &&
                           transaction.getSynchronizationStatus() != 2)
                {
                    enabledManualEnter = false;
                }
            }
            popupMenu.add(sync);
            sync.setEnabled(enabledManualEnter);
        }

    }

    public void handleError()
    {
        super.handleError();
    }

    public String getName()
    {
        return labels.getString("ACCOUNTING_BATCH_SYNC_SYNC_TRANSACTION_PROCESSING_PANEL_NAME");
    }
}
