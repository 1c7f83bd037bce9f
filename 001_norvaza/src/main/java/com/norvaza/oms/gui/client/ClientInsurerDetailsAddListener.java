/*
 * Forwards each action event to the insurer details panel's openNewPolicyDialog handler and keeps
 * no state.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientInsurerDetailsAddListener
        implements ActionListener {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerDetailsAddListener(ClientInsurerDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.openNewPolicyDialog(evt);
    }
}
