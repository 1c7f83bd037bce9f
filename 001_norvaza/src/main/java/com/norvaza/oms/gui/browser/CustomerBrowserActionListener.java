package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action to the browser panel through onRefreshClicked. This listener keeps no state.
 */
class CustomerBrowserActionListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserActionListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onRefreshClicked(actionEvent);
    }
}
