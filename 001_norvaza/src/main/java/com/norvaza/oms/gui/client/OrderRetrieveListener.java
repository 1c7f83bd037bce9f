/*
 * Records pending action code 22 on the shared sales history panel. It then asks the controller to
 * retrieve this listener's order by its ID, with the result going to the stored callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Retrieve order action listener.
 */
class OrderRetrieveListener implements ActionListener {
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
    OrderRetrieveListener(final SalesHistoryPanel comp,
                          final ClientOrder order, final ResultCallback callback) {
        this.panel = comp;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The code is written before the request starts, so it is already in place whenever the
        // controller uses the callback.
        panel.pendingAction = 22;
        ClientOrderID orderId = new ClientOrderID(order.getOrderId());
        panel.controller.retrieveOrder(orderId, callback);
    }
}
