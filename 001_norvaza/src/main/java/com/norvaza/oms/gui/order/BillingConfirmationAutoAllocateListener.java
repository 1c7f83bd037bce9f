package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationAutoAllocateListener implements ActionListener {
    BillingConfirmationAutoAllocateListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards every action event to the panel's automatic cost allocation handler.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onAutoCostAllocationChanged(evt);
    }

    private final BillingConfirmationCostAllocationPanel panel;
}
