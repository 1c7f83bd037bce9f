package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the telephone panel's primary-button handler.
 */
class ClientTelephoneDetailsPanelActionListenerP implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    ClientTelephoneDetailsPanelActionListenerP(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onPrimaryButtonAction(e);
    }

}
