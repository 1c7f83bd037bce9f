package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationTripListener implements ActionListener {
    BillingConfirmationTripListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards every action event to the panel's trip change handler.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onTripChanged(evt);
    }

    private final BillingConfirmationCostAllocationPanel panel;
}
