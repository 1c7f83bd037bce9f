package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.ClientOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * General insurer claim submission.
 */
class ClaimSubmitListener implements ActionListener {
    /**
     * Client order for this claim.
     */
    private final ClientOrder order;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp  outer panel
     * @param order client order.
     */
    ClaimSubmitListener(final SalesHistoryPanel comp,
                        final ClientOrder order) {
        this.panel = comp;
        this.order = order;
    }

    /**
     * Claims go to every insurer on the order for the panel's current client; unlike the other
     * order actions, no pendingAction or callback is set.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.controller.submitInsurerClaims(order, panel.client, false,
                null, false, order.getInsurers(), false, true);
    }
}
