package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit button event to openEditDialog on the pricing panel given at construction.
 */
class PricingEditButtonListener implements ActionListener {

    final HearingAidPricingPanel panel;

    PricingEditButtonListener(HearingAidPricingPanel actualPricingPanel) {
        super();
        panel = actualPricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.openEditDialog(evt);
    }
}
