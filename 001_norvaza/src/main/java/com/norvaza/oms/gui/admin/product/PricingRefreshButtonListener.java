package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh button event to refreshSaleables on the pricing panel given at construction.
 */
class PricingRefreshButtonListener implements ActionListener {

    final HearingAidPricingPanel panel;

    PricingRefreshButtonListener(HearingAidPricingPanel actualPricingPanel) {
        super();
        panel = actualPricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.refreshSaleables(evt);
    }
}
