/*
 * Forwards every action event it receives to the customer browser panel's onShowInactiveToggled,
 * event included, keeping no state besides that panel.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerBrowserShowInactiveListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserShowInactiveListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onShowInactiveToggled(actionEvent);
    }
}
