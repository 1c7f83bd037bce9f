/*
 * Relays every action event it receives, unchanged, to the editCoverages method of the
 * OrderableItemPricingPanel given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that forwards events to the OrderableItemPricingPanel.
 */
class OrderableItemPricingListener implements ActionListener {
    final OrderableItemPricingPanel panel;

    OrderableItemPricingListener(OrderableItemPricingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.editCoverages(event);
    }
}
