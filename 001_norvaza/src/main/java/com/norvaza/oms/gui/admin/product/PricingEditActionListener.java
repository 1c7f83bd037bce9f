package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that starts editing of the pricing.
 */
class PricingEditActionListener implements ActionListener {

    final HearingAidPricingPanel panel;

    /**
     * Hands the event to editPricing on the pricing panel given at construction.
     */
    PricingEditActionListener(HearingAidPricingPanel actualPricingPanel) {
        super();
        panel = actualPricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.openCreateDialog(evt);
    }
}
