package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Receive payment menu item for the third-party share of an order. It sets the panel's pending
 * action to 22 and has the controller load the order; when the order comes back, the panel asks
 * for the insurer and opens the insurer payment.
 */
class ReceiveInsurerPaymentListener implements ActionListener {

    final SalesHistoryPanel panel;
    final ClientOrder order;
    final ResultCallback callback;

    ReceiveInsurerPaymentListener(SalesHistoryPanel panel, ClientOrder order, ResultCallback callback) {
        this.panel = panel;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.pendingAction = 22;
        panel.controller.receiveThirdPartyPayment(new ClientOrderID(order.getOrderId()), callback);
    }
}
