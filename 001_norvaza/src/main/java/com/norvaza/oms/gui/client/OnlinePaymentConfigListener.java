package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the button which opens the online payment configuration UI.
 */
class OnlinePaymentConfigListener implements ActionListener {
    /**
     * Callback to handle the response to the view online payment config operation.
     */
    private final ResultCallback callback;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp outer panel
     * @param callback internal callback
     */
    OnlinePaymentConfigListener(final SalesHistoryPanel comp, final ResultCallback callback) {
        this.panel = comp;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // pendingAction 28 is set before the request; retrieveConfiguration returns nothing used
        // here, so any result reaches the panel through the callback.
        panel.pendingAction = 28;
        panel.controller.retrieveConfiguration("onlinePaymentConfig:", null, callback);
    }
}
