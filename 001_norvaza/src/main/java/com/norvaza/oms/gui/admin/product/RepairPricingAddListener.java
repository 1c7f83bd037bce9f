package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add button's event to the panel's addRepair, so the logic stays in the panel.
 */
class RepairPricingAddListener implements ActionListener {
    final RepairPricingPanel pricingPanel;

    RepairPricingAddListener(RepairPricingPanel pricingPanel){
        this.pricingPanel = pricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        pricingPanel.onActiveOnlyToggled(actionEvent);
    }
}
