package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Order status combo: forwards to the panel, which filters the table by the chosen state.
 */
class OrderStatusComboListener implements ActionListener {

    final AidOrderBrowserPanel owner;

    OrderStatusComboListener(AidOrderBrowserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onOrderStateChanged(e);
    }
}
