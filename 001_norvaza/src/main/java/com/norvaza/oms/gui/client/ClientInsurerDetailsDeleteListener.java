package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the panel's deletePolicy handler and keeps no state.
 */
class ClientInsurerDetailsDeleteListener
        implements ActionListener {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerDetailsDeleteListener(ClientInsurerDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.editSelectedPolicy(evt);
    }
}
