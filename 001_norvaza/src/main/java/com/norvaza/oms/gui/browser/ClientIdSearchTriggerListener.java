package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the client ID panel through onSearchAction. No filtering or state here.
 */
class ClientIdSearchTriggerListener implements ActionListener {

    final ClientIdSearchPanel panel;

    ClientIdSearchTriggerListener(final ClientIdSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onSearchAction(actionEvent);
    }
}
