package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Write-off menu item for the client's balance on an order. It sets the panel's pending action to
 * 9 and has the controller write off the balance for the panel's client.
 */
class ClientWriteOffListener implements ActionListener {

    final SalesHistoryPanel panel;
    final ClientOrder order;
    final ResultCallback callback;

    ClientWriteOffListener(SalesHistoryPanel panel, ClientOrder order, ResultCallback callback) {
        this.panel = panel;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.pendingAction = 9;
        panel.controller.writeOffClientBalance(order, panel.client, callback);
    }
}
