package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action to the browser panel through onNewClientClicked. This listener keeps no state.
 */
class CustomerBrowserCommandListener implements ActionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserCommandListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onNewClientClicked(actionEvent);
    }
}
