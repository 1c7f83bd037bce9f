/*
 * Handles the accelerated claim action for a client order in the sales history panel, once the
 * health card rule is met. When the global setting does not require a health card for accounting,
 * or the controller accepts the client's card number, it records pending action 9 on the shared
 * panel and submits the claim with the stored callback. Otherwise it shows an error dialog and
 * submits nothing.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Health card check listener.
 */
class HealthCardCheckListener implements ActionListener {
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
    HealthCardCheckListener(final SalesHistoryPanel comp,
                            final ClientOrder order, final ResultCallback callback) {
        this.panel = comp;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Because of the short-circuit, the card number is validated only when the setting
        // requires a card.
        if (!OMSClient.isHealthCardRequiredForAccounting()
                || panel.controller.isValidHealthCardNumber(panel.client.getHealthCardNo())) {
            panel.pendingAction = 9;
            panel.controller.submitAcceleratedClaim(order, panel.client, callback);
        } else {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"),
                    OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
