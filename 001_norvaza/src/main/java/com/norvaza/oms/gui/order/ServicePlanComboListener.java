/*
 * Passes service plan combo actions to the aid details dialog's handler; the only thing it holds
 * is the dialog reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServicePlanComboListener implements ActionListener {
    ServicePlanComboListener(AidDetailsDialog panel) {
        this.panel = panel;
    }
    public void actionPerformed(ActionEvent evt) {
        panel.onServicePlanChanged(evt);
    }

    private final AidDetailsDialog panel;
}
