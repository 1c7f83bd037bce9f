package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * View client history listener.
 */
class ClientHistoryListener implements ActionListener {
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
     * @param comp     outer panel.
     * @param order    client order
     * @param callback callback
     */
    ClientHistoryListener(final SalesHistoryPanel comp,
                          final ClientOrder order, final ResultCallback callback) {
        this.panel = comp;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The order must carry a client ID; history is shown for that ID, which need not be the
        // panel's client. pendingAction 5 is set first.
        panel.pendingAction = 5;
        panel.controller.showClientHistory(order.getClientId().getId(), callback);
    }
}
