/*
 * Forwards each action event it receives to the client ID panel's search method, passing the event
 * through unchanged and keeping no state beyond that panel.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientIdSearchFieldListener implements ActionListener {

    final ClientIdSearchPanel panel;

    ClientIdSearchFieldListener(final ClientIdSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.search(actionEvent);
    }
}
