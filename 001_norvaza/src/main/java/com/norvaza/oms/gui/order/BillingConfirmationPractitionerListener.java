/*
 * Action listener that is bound to one cost allocation panel when it is built and keeps no state
 * of its own.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationPractitionerListener implements ActionListener {
    BillingConfirmationPractitionerListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }

    /**
     * Forwards every action event to the panel's practitioner change handler.
     */
    public void actionPerformed(ActionEvent evt) {
        panel.onPractitionerChanged(evt);
    }

    /**
     * Set once in the constructor, so this listener always reports to the same panel.
     */
    private final BillingConfirmationCostAllocationPanel panel;
}
