/*
 * Starts an insurer claim for the panel's current client order. It records pending action 23, asks
 * the panel to choose an insurer, and only then builds an order ID and asks the controller to mark
 * the latest claim and fetch it through the callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Insurer claim action listener.
 */
class InsurerClaimListener implements ActionListener {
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
     * @param callback callback
     */
    InsurerClaimListener(final SalesHistoryPanel comp, final ResultCallback callback) {
        this.panel = comp;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.pendingAction = 23;
        Insurer insurer = panel.selectInsurer();
        // With no insurer chosen, nothing is sent, but the pending action code stays set.
        if (insurer != null) {
            // Reads the panel's clientOrder at click time, because this listener holds no order of
            // its own.
            ClientOrderID orderId = new ClientOrderID(panel.clientOrder.getOrderId());
            panel.controller.markLatestAndGetClaim(orderId, insurer, callback);
        }
    }
}
