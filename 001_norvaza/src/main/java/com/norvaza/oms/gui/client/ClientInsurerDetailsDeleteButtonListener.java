/*
 * Forwards each action event to the insurer details panel's deactivatePolicy handler and keeps no
 * state.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientInsurerDetailsDeleteButtonListener
        implements ActionListener {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerDetailsDeleteButtonListener(ClientInsurerDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.deactivatePolicy(evt);
    }
}
