package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the client ID panel through access$5500. No filtering or state here.
 */
class ClientIdSearchTriggerListener implements ActionListener {

    final ClientIdSearchPanel panel;

    ClientIdSearchTriggerListener(final ClientIdSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        ClientIdSearchPanel.access$5500(panel, actionEvent);
    }
}
