package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Order ID action listener.
 */
class OrderIdActionListener implements ActionListener {
    /**
     * Client order.
     */
    private final ClientOrder order;

    /**
     * Callback.
     */
    private final ResultCallback callback;

    /**
     * Outer sales history panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp     outer panel
     * @param order    client order
     * @param callback callback
     */
    OrderIdActionListener(final SalesHistoryPanel comp,
                          final ClientOrder order, final ResultCallback callback) {
        this.panel = comp;
        this.order = order;
        this.callback = callback;
    }

    /**
     * OrderRetrieveListener makes the same retrieveOrder call but sets 22; here the pending action
     * is 16. The held order supplies only its ID.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.pendingAction = 16;
        panel.controller.retrieveOrder(new ClientOrderID(order.getOrderId()), callback);
    }
}
