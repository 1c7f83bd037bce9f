/*
 * Keeps the sales history panel's selection fields and button states in step with the table
 * selection. It maps the lowest selected view row to the model and stores that transaction. It
 * files the transaction under clientOrder or returnOrder, clearing the other, and enables the
 * details, return items and edit invoices buttons by its type.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Updates the selected transaction and the button states when the sales history selection changes.
 */
class SalesHistorySelectionListener implements ListSelectionListener {

    /**
     * Reference to the outer sales history panel instance.
     */
    private final SalesHistoryPanel panel;

    SalesHistorySelectionListener(final SalesHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(final ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        int row = lsm.getMinSelectionIndex();
        if (row != -1) {
            // The view row is converted to a model row because the table is sorted through
            // panel.rowSorter.
            row = panel.rowSorter.convertRowIndexToModel(row);
            panel.selectedTransaction = panel.tableModel.getTransactionAt(row);
            if (panel.selectedTransaction instanceof ClientOrder) {
                panel.clientOrder = (ClientOrder)panel.selectedTransaction;
                panel.returnOrder = null;
            } else if (panel.selectedTransaction instanceof ReturnOrder) {
                panel.returnOrder = (ReturnOrder)panel.selectedTransaction;
                panel.clientOrder = null;
            } else {
                // Any other type, such as a Credit, clears both order fields but keeps
                // selectedTransaction.
                panel.clientOrder = null;
                panel.returnOrder = null;
            }

            // Details are available for orders, returns and credits; any other transaction type
            // leaves the button disabled.
            panel.transactionDetailsButton.setEnabled((panel.clientOrder != null)
                    || (panel.returnOrder != null) || (panel.selectedTransaction instanceof Credit));
            if (panel.selectedTransaction instanceof ClientOrder) {
                panel.returnItemsToolbarButton.setEnabled(true);
                panel.editInvoicesButton.setEnabled(true);
                panel.returnItemsButton.setEnabled(true);

                // The two return buttons are alternatives. A new aid order for which
                // hasOnlyStandardModels holds shows returnItemsButton; any other client order
                // shows the toolbar button.
                boolean standardSelected = ((panel.clientOrder != null) && panel.clientOrder.isNewAidOrder()
                        && (panel.clientOrder.getAidOrders() != null) && panel.hasOnlyStandardModels(
                    new ArrayList<com.norvaza.oms.common.order.NewAidOrder>((java.util.List) panel.clientOrder.getAidOrders())));
                panel.returnItemsToolbarButton.setVisible(!standardSelected);
                panel.returnItemsButton.setVisible(standardSelected);
            } else {
                panel.returnItemsToolbarButton.setEnabled(false);
                panel.returnItemsButton.setEnabled(false);
                panel.editInvoicesButton.setEnabled(false);
            }
        } else {
            panel.transactionDetailsButton.setEnabled(false);
            panel.returnItemsToolbarButton.setEnabled(false);
            panel.returnItemsButton.setEnabled(false);
            panel.editInvoicesButton.setEnabled(false);
            // clientOrder and returnOrder keep their last values when nothing is selected; only
            // selectedTransaction is cleared.
            panel.selectedTransaction = null;
        }
    }
}
