package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * Listens for Client Payment refund button clicks.
 */
class ClientPaymentRefundListener implements ActionListener {
    final ClientPayment payment;
    final PropertyChangeListener changeListener;
    final ResultCallback callback;
    final SalesHistoryPanel panel;

    ClientPaymentRefundListener(final SalesHistoryPanel panel,
                                final ClientPayment payment, final PropertyChangeListener changeListener,
                                final ResultCallback callback) {
        this.panel = panel;
        this.payment = payment;
        this.changeListener = changeListener;
        this.callback = callback;
    }

    /**
     * Called when button is clicked.
     *
     * @param event The triggering action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Same action code as the return-order refund; no editability, clawback or NSF checks run
        // before the refund dialog opens.
        panel.pendingAction = 8;

        // Show the refund dialog for the payment.
        panel.controller.showRefundDialog(panel.client, payment, null, false, changeListener, null, callback);
    }
}
