package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends each action to the panel's onNewQuickAddClicked with the original event.
 */
class CustomerBrowserNewQuickAddListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserNewQuickAddListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onNewQuickAddClicked(actionEvent);
    }
}
