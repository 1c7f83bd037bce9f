package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * Listens for Return Order refund button clicks.
 */
class ReturnOrderRefundListener implements ActionListener {
    final ReturnOrder order;
    final PropertyChangeListener changeListener;
    final ResultCallback callback;
    final SalesHistoryPanel panel;

    ReturnOrderRefundListener(final SalesHistoryPanel panel, final
    ReturnOrder order, final PropertyChangeListener changeListener, final ResultCallback callback) {
        this.panel = panel;
        this.order = order;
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
        // Set before the refund dialog opens; no refund or editability checks are made here,
        // unlike the edit listener.
        panel.pendingAction = 8;

        // Show the refund dialog for the return order.
        panel.controller.showRefundDialog(panel.client, order, null, false, changeListener, null, callback);
    }
}
