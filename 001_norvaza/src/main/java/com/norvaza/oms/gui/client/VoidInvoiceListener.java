/*
 * Voids a client order from the sales history panel after a chain of checks. canVoid starts from
 * the panel's editability test and is cleared, with an information dialog, when the order is
 * linked to a repair or has a return. If it survives, the confirmation prompt depends on whether
 * an accounting system is set up, whether the order holds stock aids and whether an expense item
 * bill is linked. Only a Yes answer sends the void request with the stored callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Action listener for voiding an invoice.
 */
class VoidInvoiceListener implements ActionListener {

    /**
     * Client order.
     */
    private final ClientOrder order;
    /**
     * Callback.
     */
    private final ResultCallback callback;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp     outer panel
     * @param order    client order
     * @param callback callback
     */
    VoidInvoiceListener(final SalesHistoryPanel comp,
                        final ClientOrder order, final ResultCallback callback) {
        this.panel = comp;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        boolean canVoid = panel.isTransactionEditable(order.getTransactionDate(), order);
        // Each later check tests canVoid first, so at most one refusal dialog appears per click.
        // An order the panel reports as not editable skips every dialog in this method.
        if (canVoid && order.isLinkedToRepair()) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_VOID_INVOICES_LINKED_TO_REPAIR"),
                    SalesHistoryPanel.labels.getString("CANNOT_VOID_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            canVoid = false;
        }
        if (canVoid && (order.isReturned(OMSClient.getGlobalSettings())
                || order.isLinkedToUndeliveredReturnedNewAidOrder())) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("ORDER_RETURN_EXISTS_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_VOID_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            canVoid = false;
        }
        if (canVoid) {
            // For example, with an accounting system, a stock aid and no expense item bill, the
            // key is VOID_INVOICE_CONFIRM_PROMPT_STOCK_QB. Without an accounting system, the
            // expense item bill test is not made.
            String promptKey = "";
            if (SalesHistoryPanel.settings.hasAccountingSystem()) {
                if (order.containsStockAid()) {
                    promptKey = order.isLinkedToRepairOrCustomNewAidOrderWithExpenseItemBill()
                            ? "VOID_INVOICE_CONFIRM_PROMPT_STOCK_QB_EXPENSE_ITEM_BILL"
                            : "VOID_INVOICE_CONFIRM_PROMPT_STOCK_QB";
                } else {
                    promptKey = order.isLinkedToRepairOrCustomNewAidOrderWithExpenseItemBill()
                            ? "VOID_INVOICE_CONFIRM_PROMPT_QB_EXPENSE_ITEM_BILL"
                            : "VOID_INVOICE_CONFIRM_PROMPT_QB";
                }
            } else {
                if (order.containsStockAid()) {
                    promptKey = "VOID_INVOICE_CONFIRM_PROMPT_STOCK";
                } else {
                    promptKey = "VOID_INVOICE_CONFIRM_PROMPT";
                }
            }

            int response = GUIUtil.showConfirmDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString(promptKey),
                    SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSClient.loadIcon("DIALOG_PROMPT_ICON"));

            // Any answer other than YES_OPTION leaves the order untouched.
            canVoid = (response == JOptionPane.YES_OPTION);
            if (canVoid) {
                // Pending action 11 is recorded only when the void request is actually sent.
                panel.pendingAction = 11;
                panel.controller.voidOrder(order, callback);
            }
        }
    }
}
