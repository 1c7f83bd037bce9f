/*
 * Passes each action event on to the panel's onQuickAddsOnlyToggled unchanged, keeping no state of
 * its own beyond the panel reference given at construction.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerBrowserQuickAddsOnlyListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserQuickAddsOnlyListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onQuickAddsOnlyToggled(actionEvent);
    }
}
