package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit button's event to the panel's onActiveOnlyToggled, so the logic stays in the panel.
 */
class RepairPricingEditButtonListener implements ActionListener {
    final RepairPricingPanel pricingPanel;

    RepairPricingEditButtonListener(RepairPricingPanel pricingPanel){
        this.pricingPanel = pricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        pricingPanel.onActiveOnlyToggled(actionEvent);
    }
}
