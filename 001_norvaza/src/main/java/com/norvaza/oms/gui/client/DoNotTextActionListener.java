package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the telephone panel's do-not-text handler.
 */
class DoNotTextActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    DoNotTextActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onDoNotTextAction(e);
    }

}
