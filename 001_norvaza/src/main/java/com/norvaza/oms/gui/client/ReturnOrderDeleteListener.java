package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Listens for clicks on a Return Order "Delete Return" menu item.
 */
class ReturnOrderDeleteListener implements ActionListener {
    final ReturnOrder order;
    final ResultCallback callback;
    final SalesHistoryPanel panel;

    ReturnOrderDeleteListener(final SalesHistoryPanel panel,
                            final ReturnOrder order, final ResultCallback callback) {
        this.panel = panel;
        this.order = order;
        this.callback = callback;
    }

    /**
     * Called when the item is clicked. Deletes the return order once the checks
     * have passed and the user has confirmed.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Can't edit a return order whose refund is greater than zero.
        if (order.calculateClientRefunds().compareTo(BigDecimal.ZERO) > 0) {
            // Any refund above zero blocks editing outright, before the editable check runs; a
            // zero refund falls through.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        } else if (panel.isTransactionEditable(order.getTransactionDate(), order)) {
            // Stays false on the credit path, so only the confirmation branch can start the edit
            // here.
            boolean confirmEdit = false;

            // Check if any credit was used on company/client.
            if (order.calculateAppliedCredit().compareTo(BigDecimal.ZERO) <= 0 &&
                    order.calculateTotalInsurerAppliedCredit().compareTo(BigDecimal.ZERO) <= 0) {
                // No credit used on company/client. Confirm operation.
                final int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        SalesHistoryPanel.labels.getString("CONFIRM_ACTION_PROMPT"),
                        SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // Both credit tests use <= 0, so zero or negative credit counts as none used and
                // only then is the user asked.
                confirmEdit = (answer == JOptionPane.YES_OPTION);
            } else {
                // Credit used on company/client. Need to delete it first.
                panel.pendingAction = 7;
                // The credit path sets action 7 and lists the credit applied, whose OK deletes the
                // return with it; no edit is started here.
                panel.controller.deleteAppliedCredit((Object) null, order, callback);
            }

            // Delete return order if required.
            if (confirmEdit) {
                // The user has confirmed deleting.
                panel.pendingAction = 7;
                // Action 7 is set before the controller call on both branches.
                panel.controller.deleteReturnOrder(order, callback);
            }
        }
    }
}
