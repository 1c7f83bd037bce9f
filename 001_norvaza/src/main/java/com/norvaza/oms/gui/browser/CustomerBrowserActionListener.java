package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action to the browser panel through access$10200. This listener keeps no state.
 */
class CustomerBrowserActionListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserActionListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        CustomerBrowserPanel.access$10200(panel, actionEvent);
    }
}
