package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the telephone panel's work-number handler.
 */
class ClientTelephoneDetailsPanelDelegateListenerJ implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    ClientTelephoneDetailsPanelDelegateListenerJ(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.workNumberField_actionPerformed(e);
    }

}
