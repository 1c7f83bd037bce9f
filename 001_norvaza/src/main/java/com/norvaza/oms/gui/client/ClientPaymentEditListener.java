package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

/**
 * Listens for clicks on "Edit Payment" button.
 */
class ClientPaymentEditListener implements ActionListener {
    final ClientPayment payment;
    final PropertyChangeListener listener;
    final SalesHistoryPanel panel;

    ClientPaymentEditListener(final SalesHistoryPanel panel,
                              final ClientPayment payment, final PropertyChangeListener listener) {
        this.panel = panel;
        this.payment = payment;
        this.listener = listener;
    }

    /**
     * Called when button is clicked.
     *
     * @param event The triggering action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Check if editing the payment is allowed.
        boolean editAllowed = panel.isTransactionEditable(payment.getTransactionDate(), payment);

        // Don't allow clawback payments to be edited.
        if (payment instanceof ClientPayment_US &&
                (((ClientPayment_US) payment).getClientAREntryTypeId() != null &&
                        ((ClientPayment_US) payment).getClientAREntryTypeId().compareTo(Long.valueOf(14L)) == 0 ||
                        ((ClientPayment_US) payment).isFromClawback())) {
            // Applies only to ClientPayment_US: entry type 14 (null-checked first) or
            // isFromClawback. Either one clears editAllowed even after isTransactionEditable
            // passed.
            editAllowed = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_CLAWBACK_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        } else if (payment.getNSFEntryId() != null) {
            // Payment is for a NSF check.  Don't allow editing.
            editAllowed = false;
            // An else branch, so a payment that is both clawback and NSF shows only the clawback
            // message.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_NSF_CHECK_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        }

        // isTransactionEditable was evaluated before the clawback and NSF checks, so it runs even
        // when they then block the edit.
        if (editAllowed) {
            // Set pending action to "Edit Payment", and show the edit payment dialog.
            panel.pendingAction = 13;
            // Action 13 is set before the dialog opens.
            panel.showEditPaymentDialog(payment, listener);
        }
    }
}
