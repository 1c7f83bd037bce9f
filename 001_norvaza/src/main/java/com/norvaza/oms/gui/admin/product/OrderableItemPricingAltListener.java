package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An alternate ActionListener that forwards events to the OrderableItemPricingPanel.
 */
class OrderableItemPricingAltListener implements ActionListener {
    /**
     * Forwards actions to the panel's alternate pricing handler.
     */
    final OrderableItemPricingPanel panel;

    OrderableItemPricingAltListener(OrderableItemPricingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onActiveOnlyToggled(event);
    }
}
