/*
 * Lets a button trigger the accessory pricing panel's saleable refresh: each click's event is
 * passed unchanged to the panel given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the panel's refreshSaleables.
 */
class AccessoryPricingRefreshButtonListener implements ActionListener {
    final AccessoryPricingPanel panel;

    AccessoryPricingRefreshButtonListener(AccessoryPricingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        this.panel.refreshSaleables(e);
    }
}
