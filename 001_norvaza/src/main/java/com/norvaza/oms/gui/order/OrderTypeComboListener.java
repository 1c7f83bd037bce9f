package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Order type combo: forwards to the panel, which filters the table by the chosen order type.
 */
class OrderTypeComboListener implements ActionListener {

    final AidOrderBrowserPanel owner;

    OrderTypeComboListener(AidOrderBrowserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onOrderTypeChanged(e);
    }
}
