package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh button's event to the panel's refreshSaleables, so the logic stays in the panel.
 */
class RepairPricingRefreshListener implements ActionListener {
    final RepairPricingPanel pricingPanel;

    RepairPricingRefreshListener(RepairPricingPanel pricingPanel){
        this.pricingPanel = pricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        pricingPanel.refreshSaleables(actionEvent);
    }
}
