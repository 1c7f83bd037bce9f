package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listens for clicks on "Delete Payment" button.
 */
class ClientPaymentDeleteListener implements ActionListener {
    final ClientPayment payment;
    final ResultCallback callback;
    final SalesHistoryPanel panel;

    ClientPaymentDeleteListener(final SalesHistoryPanel panel,
                                final ClientPayment payment, final ResultCallback callback) {
        this.panel = panel;
        this.payment = payment;
        this.callback = callback;
    }

    /**
     * Called when the button is clicked.
     *
     * @param event The triggering action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // proceed gates each check below; confirmDelete records that a semi-integrated void was
        // already accepted, so the later yes/no prompt is skipped.
        boolean proceed = true;
        boolean confirmDelete = false;

        // Financing payments can't be deleted.
        if (proceed && payment.isFinancingPayment()) {
            // Blocks every later step.
            proceed = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_DELETE_FINANCING_PAYMENT_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        }

        // Payment may have refund applied..
        if (proceed && !payment.getRefundApplications().isEmpty() && payment.getGatewayResponse() == null) {
            // Blocked here only when there is no gateway response; gateway payments take the
            // branch below instead.
            proceed = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        }

        // Special checks needs to be done for online payment.
        if (proceed && payment.getGatewayResponse() != null) {
            // Can never delete payment from gateway..
            proceed = false;

            // Entered only when the checks above passed: it forces proceed to false, and only OK on
            // the void prompt sets it back to true.
            if (OMSClient.getGlobalSettings().isPaymentServiceEMV()) {
                // Prompt user to decide to issue void request or not.
                final int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        SalesHistoryPanel.labels.getString("INITIATE_VOID_PAYMENT_MESSAGE"),
                        SalesHistoryPanel.labels.getString("PROCESS_PAYMENT_DIALOG_TITLE"), JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if (answer == JOptionPane.OK_OPTION) {
                    // Let processing continue with void payment.
                    proceed = true;
                    confirmDelete = true;
                }
            } else {
                // Gateway payments that are not semi-integrated can't be deleted at all.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        SalesHistoryPanel.labels.getString("CANNOT_DELETE_GATEWAY_PAYMENT_MESSAGE"),
                        SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            }
        }

        // Don't allow clawback payments to be deleted.
        if (payment instanceof ClientPayment_US &&
                (((ClientPayment_US) payment).getClientAREntryTypeId() != null &&
                        ((ClientPayment_US) payment).getClientAREntryTypeId().compareTo(Long.valueOf(14L)) == 0 ||
                        ((ClientPayment_US) payment).isFromClawback())) {
            // These checks run after the gateway prompt, so they can still cancel a void the user
            // just accepted.
            proceed = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_CLAWBACK_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        } else if (payment.getNSFEntryId() != null) {
            // Don't allow deleting NSF check payments.
            proceed = false;
            // An else branch, so a clawback payment never reaches the NSF message.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_NSF_CHECK_MESSAGE"),
                    SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        }

        // Reached only when every check above left proceed true.
        if (proceed) {
            // Check if deleting the payment is allowed.
            proceed = panel.isTransactionEditable(payment.getTransactionDate(), payment);
        }

        if (proceed) {
            // Deposited payments get their own prompt and skip the credit and void handling below;
            // pendingAction is not set on this path.
            if (payment.isDeposited()) {
                // A deposited payment; confirm before deleting.
                final int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        SalesHistoryPanel.labels.getString("PAYMENT_REFUND_DEPOSITED_PROMPT"),
                        SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (answer == JOptionPane.YES_OPTION) {
                    panel.controller.deleteClientPayment(payment, callback);
                }
            } else {
                // An unused amount below the payment amount means part of it was applied. For
                // example, 100 paid with 40 unused leaves 60 applied.
                if (payment.getUnusedAmount().compareTo(payment.getPaymentAmount()) < 0) {
                    // We'll need to delete the credit applied first.
                    panel.pendingAction = 6;
                    // The casts pick the deleteAppliedCredit overload taking an InsurerID and an
                    // ARTransaction.
                    panel.controller.deleteAppliedCredit((InsurerID) null, (ARTransaction) payment, callback);
                    // Only the credit is deleted on this click; the payment itself is left in
                    // place.
                    proceed = false;
                } else if (confirmDelete) {
                    // Delete is already confirmed for online payment.
                    proceed = true;
                } else {
                    // No credit used.  Confirm operation.
                    final int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            SalesHistoryPanel.labels.getString("CONFIRM_ACTION_PROMPT"),
                            SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // Any answer other than Yes, including closing the prompt, cancels the delete.
                    proceed = (answer == JOptionPane.YES_OPTION);
                }

                // Reached after the void was accepted or the user confirmed; never after the
                // credit path.
                if (proceed) {
                    // Either the delete was already confirmed or the user has confirmed it.
                    panel.pendingAction = 6;
                    // Uses the same action 6 as the credit path.
                    panel.controller.deleteClientPayment(payment, callback);
                }
            }
        }
    }
}
