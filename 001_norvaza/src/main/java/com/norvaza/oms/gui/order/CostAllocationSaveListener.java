package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CostAllocationSaveListener implements ActionListener {
    CostAllocationSaveListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards every action event to the panel's save handler.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onSave(evt);
    }

    private final BillingConfirmationCostAllocationPanel panel;
}
