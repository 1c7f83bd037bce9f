package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The edit button's ActionListener that forwards events to the OrderableItemPricingPanel.
 */
class OrderableItemPricingEditButtonListener implements ActionListener {
    /**
     * Forwards actions to the panel's onActiveOnlyToggled handler.
     */
    final OrderableItemPricingPanel panel;

    OrderableItemPricingEditButtonListener(OrderableItemPricingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onActiveOnlyToggled(event);
    }
}
