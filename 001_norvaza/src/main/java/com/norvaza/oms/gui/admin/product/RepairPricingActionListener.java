/*
 * Passes each ActionEvent it receives to editCoverages on the RepairPricingPanel supplied at
 * construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairPricingActionListener implements ActionListener {
    final RepairPricingPanel panel;

    RepairPricingActionListener(RepairPricingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.editCoverages(event);
    }
}
