package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the reset button event to resetPricing on the pricing panel given at construction.
 */
class PricingResetActionListener implements ActionListener {

    final HearingAidPricingPanel panel;

    PricingResetActionListener(HearingAidPricingPanel actualPricingPanel) {
        super();
        panel = actualPricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.openEditDialog(evt);
    }
}
