package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Receive payment menu item for the client's share of an order. It sets the panel's pending
 * action to 5 and asks the controller for the client's payment entry; the result comes back to
 * the given callback.
 */
class ReceiveClientPaymentListener implements ActionListener {

    final SalesHistoryPanel panel;
    final ClientOrder order;
    final ResultCallback callback;

    ReceiveClientPaymentListener(SalesHistoryPanel panel, ClientOrder order, ResultCallback callback) {
        this.panel = panel;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.pendingAction = 5;
        panel.controller.showClientPaymentById(order.getClientId().getId(), callback);
    }
}
