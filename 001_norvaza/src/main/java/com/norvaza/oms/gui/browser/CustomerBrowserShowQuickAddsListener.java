/*
 * Forwards every action event it receives to the customer browser panel's onShowQuickAddsToggled,
 * event included, keeping no state besides that panel.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerBrowserShowQuickAddsListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserShowQuickAddsListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onShowQuickAddsToggled(actionEvent);
    }
}
