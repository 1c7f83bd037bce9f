/*
 * Forwards every action event to the details panel's onDoNotSendChanged handler and keeps no state
 * of its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsActionListener implements ActionListener {

    final ClientDetailsPanel panel;

    ClientDetailsActionListener(ClientDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onDoNotSendChanged(e);
    }
}
