package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends each action to the panel's clearSearchFilter with the original event.
 */
class CustomerBrowserSaveListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserSaveListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.clearSearchFilter(actionEvent);
    }
}
