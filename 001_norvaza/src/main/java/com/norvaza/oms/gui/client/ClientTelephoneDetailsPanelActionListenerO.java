package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the telephone panel's mobile-field handler.
 */
class ClientTelephoneDetailsPanelActionListenerO implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    ClientTelephoneDetailsPanelActionListenerO(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onMobileFieldAction(e);
    }

}
