/*
 * Forwards each action event to the insurer details panel's refreshClicked handler and keeps no
 * state.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientInsurerDetailsRefreshListener
        implements ActionListener {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerDetailsRefreshListener(ClientInsurerDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.refreshClicked(evt);
    }
}
