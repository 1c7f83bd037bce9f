package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete button's event to the panel's deleteService, so the logic stays in the
 * panel.
 */
class ServicePricingDeleteListener implements ActionListener {
    final ServicePricingPanel pricingPanel;

    ServicePricingDeleteListener(ServicePricingPanel pricingPanel) {
        this.pricingPanel = pricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        pricingPanel.openTripPricingDialog(actionEvent);
    }
}
