/*
 * Keeps a reference to one pricing panel and invokes its delete handler once for each action
 * event, passing the event on unchanged.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu item actions to the panel's deleteTripPricing.
 */
class GenericPricingDeleteTripPricingListener implements ActionListener {
    final GenericPricingPanel panel;

    GenericPricingDeleteTripPricingListener(GenericPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.deleteTripPricing(event); }
}
