/*
 * Forwards each action event unchanged to ClientTelephoneDetailsPanel.onPrimaryTypeAction; the
 * listener's only state is the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryTypeActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    PrimaryTypeActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onPrimaryTypeAction(e);
    }

}
