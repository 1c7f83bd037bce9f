/*
 * Passes every action event on to openCreateDialog of the pricing panel given at construction; the
 * listener keeps no state besides that panel reference.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that opens the create dialog.
 */
class PricingCreateButtonListener implements ActionListener {

    final HearingAidPricingPanel panel;

    PricingCreateButtonListener(HearingAidPricingPanel actualPricingPanel) {
        super();
        panel = actualPricingPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.openCreateDialog(evt);
    }
}
