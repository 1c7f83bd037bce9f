package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItemDateComparator;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.TransactionHistoryDialog2;
import com.norvaza.oms.gui.accounting.batch.quickbooks.AccountingSyncTableModel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;

/**
 * Lists accounting sync transactions that need manual handling. A right-click menu lets the user
 * view details, include a transaction in synchronization, or mark the selected transactions
 * completed. The panel is its own result callback for every service request it makes.
 */
public class AccountingSyncManualEntryPanel extends ResultPanel {

    protected static MainWindowActions service = OMSClient.getGuiController();

    private ResultCallback callback = this;

    /**
     * Holds all accounting sync messages.
     */

    protected List<GenericAccountingSynchronizationItem> items;
    /**
     * Selected transaction in the table.
     */
    protected AccountingSynchronizationTransaction selectedTransaction;
    /**
     * Right-click menu.
     */
    protected JPopupMenu popupMenu;

    protected TableRowSorter<AccountingSyncTableModel> rowSorter;

    private JScrollPane tableScrollPane;
    private JPanel emptyStatePanel;
    private OrderGridTable table;
    protected AccountingSyncTableModel tableModel;


    public AccountingSyncManualEntryPanel() {
        super(new MigLayout("fill, insets 10 10 0 10"));
        initComponents();
        // Several rows can be selected so that "mark completed" can act on all of them at once.
        // The other menu items appear only when exactly one row is selected.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        rowSorter = new TableRowSorter<>(tableModel);
        // Column 0 is ordered by the item date comparator rather than the default comparator, and
        // the table starts sorted ascending on it.
        rowSorter.setComparator(0, new GenericAccountingSynchronizationItemDateComparator());
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();
        // From here on, table row indexes are view indexes, so any code reading the model must
        // convert them through rowSorter.
        table.setRowSorter(rowSorter);
        table.getSelectionModel().addListSelectionListener(new ManualEntrySelectionListener(this));
        table.addMouseListener(new ManualEntryMouseAdapter(this));
        // Loads once at construction. ManualEntryComponentAdapter loads again each time the panel
        // is shown.
        loadTransactions();
    }

    public void initComponents() {
        tableScrollPane = new JScrollPane();
        table = new StatusColoredTable();
        tableModel = new AccountingSyncTableModel(labels);
        table.setModel(tableModel);
        tableScrollPane.setViewportView(table);

        popupMenu = new JPopupMenu();
        emptyStatePanel = new JPanel(new MigLayout("align center center"));
        emptyStatePanel.setVisible(false);
        JLabel emptyLabel = new JLabel(OMSClient.loadLabels().getString("NO_MANUAL_ENTRY_TRANSACTIONS_BACKGROUND_MESSAGE"));

        emptyStatePanel.add(emptyLabel);

        // With hidemode 3, a hidden component takes no space, so the table and the empty-state
        // panel can swap places in the same area.
        add(tableScrollPane, "grow, hidemode 3");
        add(emptyStatePanel, "grow x, grow y, hidemode 3");

        this.addComponentListener(new ManualEntryComponentAdapter(this));
    }

    /**
     * Gets selected transactions from the table.
     *
     * @return a list of transactions
     */
    private List<AccountingSynchronizationTransaction> getSelectedTransactions() {
        List<AccountingSynchronizationTransaction> transactions = new ArrayList<>();
        int[] selected = table.getSelectedRows();

        for (int i = 0; i < selected.length; i++) {
            // Convert each view index to a model index, or the wrong transaction is picked once
            // the rows are sorted.
            int selectedRow = rowSorter.convertRowIndexToModel(selected[i]);
            transactions.add(tableModel.getTransactionAt(selectedRow));
        }

        return transactions;
    }

    protected void handlePopupTrigger(MouseEvent event) {
        if (event.isPopupTrigger()) {
            Point p = new Point(event.getX(), event.getY());

            int r = table.rowAtPoint(p);
            // Right-clicking with no selection or one selected row selects the clicked row. A
            // multi-row selection is kept so the menu can act on all of it. A click below the last
            // row (r is -1) keeps the selection.
            if (r >= 0 && table.getSelectedRowCount() <= 1) {
                table.setRowSelectionInterval(r, r);
            }

            // selectedTransaction follows the lowest selected row. No menu is shown when it is
            // null.
            if (selectedTransaction != null) {
                buildPopupMenu();
                popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Acts only on the single selectedTransaction. The menu offers this only when exactly one row
     * is selected.
     */
    void includeInSynchronization(boolean confirm) {

        service.updateTransactionInclusion(selectedTransaction.getMessageTypeId(),
                                           selectedTransaction.getTransactionId(),
                                           selectedTransaction.getAppliedToId(),
                                           selectedTransaction.getAccountingId(), confirm, this);
    }

    final void markTransactionsCompleted(List<AccountingSynchronizationTransaction> transactions, boolean confirm,
                                                boolean skip) {
        service.markSelectedCompleted(transactions, confirm, skip, this);
    }

    protected void buildPopupMenu() {
        List<AccountingSynchronizationTransaction> transactions = getSelectedTransactions();
        popupMenu.removeAll();

        // Details and include use selectedTransaction, so they are offered only for a single
        // selection. Mark completed is always added and takes the whole list.
        if (transactions != null && transactions.size() == 1) {
            JMenuItem jmiViewDetails = new JMenuItem(labels.getString("TRANSACTION_DETAILS_MENU_ITEM"));
            jmiViewDetails.addActionListener(new DetailsActionListener(this));
            popupMenu.add(jmiViewDetails);
            boolean skippable = ArrayUtils.contains(ArrayUtils.toObject(OMSAccountingConstants.
                    ACCOUNTING_BATCH_SYNC_DELETE_TRANSACTION_TYPES),
                                                    selectedTransaction.getMessageTypeId());
            // The details item stays in the menu but is disabled for message type 0, type 62, and
            // any type in the delete-transaction list.
            jmiViewDetails
                    .setEnabled(selectedTransaction.getMessageTypeId() != 0 &&
                                        selectedTransaction.getMessageTypeId() != 62 && !skippable);
            JMenuItem jmiInclude = new JMenuItem(labels.getString("INCLUDE_IN_SYNCHRONIZATION_MENU_ITEM"));
            jmiInclude.addActionListener(new InclusionActionListener(this));
            popupMenu.add(jmiInclude);
        }

        JMenuItem jmiMarkCompleted = new JMenuItem(labels.getString("MARK_COMPLETED_MENU_ITEM"));
        // The list is captured when the menu is built, so a later change of selection does not
        // change which transactions are marked.
        jmiMarkCompleted.addActionListener(new MarkCompletedActionListener(this, transactions));

        popupMenu.add(jmiMarkCompleted);

    }

    /**
     * Shows transaction details for the selected transaction.
     */
    protected void showTransactionDetails() {
        if (selectedTransaction != null) {
            service.openTransactionDetails(selectedTransaction, this);
        }
    }

    /**
     * One callback serves every request. A HashMap result is a details reply and opens the history
     * dialog. Any other non-null result is taken as the transaction list. A null result causes a
     * reload. The selection is cleared in every case.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object result) {
        if (result != null) {
            if (result instanceof HashMap) {
                Map<String, Object> resultMap = (HashMap<String, Object>) result;
                ARTransaction arTransaction = (ARTransaction) resultMap.get("ARTransaction");
                List entries = (List) resultMap.get("History");
                CreditReceiver receiver = (CreditReceiver) resultMap.get("CreditReceiver");

                TransactionHistoryDialog2 dialog =
                        new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(), true, service, receiver, arTransaction,
                                                      entries);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            } else {
                items = (List<GenericAccountingSynchronizationItem>) result;
                ((AccountingSyncTableModel) table.getModel()).setItems(items);
                // A null or empty list shows the empty-state message in place of the table.
                if (items == null || items.isEmpty()) {
                    emptyStatePanel.setVisible(true);
                    tableScrollPane.setVisible(false);
                } else {
                    emptyStatePanel.setVisible(false);
                    tableScrollPane.setVisible(true);
                }
            }
        } else {
            loadTransactions();
        }

        table.clearSelection();
    }

    public void loadTransactions() {
        // Without an accounting system no request is made, and the table keeps its current rows.
        if (settings.hasAccountingSystem()) {
            service.loadAccountingTransactions(true, this);
        }
    }


}
