package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save button event to savePricing on the pricing panel given at construction.
 */
class PricingSaveActionListener implements ActionListener {

    final HearingAidPricingPanel panel;

    PricingSaveActionListener(HearingAidPricingPanel actualPricingPanel) {
        super();
        panel = actualPricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.refreshSaleables(evt);
    }
}
