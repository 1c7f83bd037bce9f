package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Print repair order button: fills the panel's print menu for the selected order.
 */
class BrowserEventActionListener implements ActionListener {

    final AidOrderBrowserPanel owner;

    BrowserEventActionListener(AidOrderBrowserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.populatePrintMenu();
    }
}
