package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Trip combo: forwards to the panel, which puts the chosen trip on the order.
 */
class ItemsActionListener implements ActionListener {

    final BillingConfirmationOrderItemsPanel owner;

    ItemsActionListener(BillingConfirmationOrderItemsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onTripChanged(e);
    }
}
