/*
 * Hands each action event unchanged to ClientTelephoneDetailsPanel.onMobileTypeAction; the
 * listener's only state is the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MobileTypeActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    MobileTypeActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onMobileTypeAction(e);
    }

}
