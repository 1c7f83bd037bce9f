package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CostAllocationEditListener implements ActionListener {
    CostAllocationEditListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards every action event to the panel's single-selection edit handler.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onTripChanged(evt);
    }

    private final BillingConfirmationCostAllocationPanel panel;
}
