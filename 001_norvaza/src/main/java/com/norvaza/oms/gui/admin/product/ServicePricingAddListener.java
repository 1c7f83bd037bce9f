/*
 * Action listener that forwards its event to the service pricing panel's editCoverages, so the
 * logic lives in the panel.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServicePricingAddListener implements ActionListener {
    final ServicePricingPanel pricingPanel;

    ServicePricingAddListener(ServicePricingPanel pricingPanel){
        this.pricingPanel = pricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        pricingPanel.editCoverages(actionEvent);
    }
}
