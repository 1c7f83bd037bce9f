package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the panel's editSelectedPolicy handler and keeps no state.
 */
class ClientInsurerDetailsEditButtonListener
        implements ActionListener {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerDetailsEditButtonListener(ClientInsurerDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.editSelectedPolicy(evt);
    }
}
