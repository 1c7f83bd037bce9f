/*
 * Sales-history panel variant with its own scrolling, sorting and NSF-marking rules. The
 * constructor replaces every vertical scroll listener the superclass registered with a single
 * SalesHistoryScrollListener. initRowSorter sorts by transaction date and then by column 4. After
 * each successful result, a SalesHistoryScrollRunnable is queued on the event thread.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientARTransactionDateComparator;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableRowSorter;

public class SalesHistoryPanel_LUC extends SalesHistoryPanel {

    int scrollCount;

    public SalesHistoryPanel_LUC(MainWindowActions controller, Client client, ClientNavigatorPanel navPanel) {
        super(controller, client, navPanel);
        // remove the scroll listeners added by superclass
        for (AdjustmentListener aa : tableScrollPane.getVerticalScrollBar().getAdjustmentListeners()) {
            tableScrollPane.getVerticalScrollBar().removeAdjustmentListener(aa);
        }
        // add our own scroll listener
        tableScrollPane.getVerticalScrollBar().addAdjustmentListener(
                new SalesHistoryScrollListener(this));
    }

    @Override
    protected void initRowSorter() {
        // The cast requires the table model to be a SalesHistoryTableModel_LUC.
        SalesHistoryTableModel_LUC treeModel = (SalesHistoryTableModel_LUC) tableModel;
        rowSorter = new TableRowSorter<SalesHistoryTableModel>(treeModel);

        rowSorter.setComparator(0, new ClientARTransactionDateComparator());
        List<RowSorter.SortKey> sortKeyList = new ArrayList<RowSorter.SortKey>();
        sortKeyList.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        // Rows ascend by transaction date through ClientARTransactionDateComparator, and rows with
        // equal dates fall back to column 4 in descending order.
        sortKeyList.add(new RowSorter.SortKey(4, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeyList);
        rowSorter.sort();

        // Clicking the headers of columns 1, 5, 6 and 7 does not re-sort; the other columns stay
        // sortable by default.
        rowSorter.setSortable(1, false);
        rowSorter.setSortable(5, false);
        rowSorter.setSortable(6, false);
        rowSorter.setSortable(7, false);

        transactionTable.setRowSorter(rowSorter);
    }

    @Override
    protected JMenuItem createMarkNsfItem(final ClientPayment payment, final ResultCallback resultCallback) {
        // override to check for the additional NSF privilege
        JMenuItem markItem = new JMenuItem(labels.getString("MARK_AS_NSF_MENU_ITEM"),
                OMSClient.loadIcon("BLANK_ICON"));
        // The item stays disabled unless the user has privilege 105, the payment has no NSF entry
        // and no refund has been applied to it. Only an enabled item gets the listener.
        if (!controller.getCurrentUser().hasPrivilege(105L) || (payment.getNSFEntryId() != null)
                || (!payment.getRefundApplications().isEmpty())) {
            markItem.setEnabled(false);
        } else {
            markItem.addActionListener(new SalesHistoryPaymentListener(this, payment, resultCallback));
        }
        return markItem;
    }


    @Override
    public void handleSuccess(Object result) {
        super.handleSuccess(result);

        // Queued with invokeLater, so the runnable runs after the superclass has finished handling
        // the result and the pending events are processed.
        SwingUtilities.invokeLater(new SalesHistoryScrollRunnable(this));
    }
}
