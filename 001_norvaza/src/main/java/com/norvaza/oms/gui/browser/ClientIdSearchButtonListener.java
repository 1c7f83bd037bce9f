package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the client ID search on each action and passes the event to search unchanged.
 */
class ClientIdSearchButtonListener implements ActionListener {

    final ClientIdSearchPanel panel;

    ClientIdSearchButtonListener(final ClientIdSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.search(actionEvent);
    }
}
