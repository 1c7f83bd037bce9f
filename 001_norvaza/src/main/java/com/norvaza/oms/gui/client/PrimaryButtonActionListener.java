/*
 * Hands each action event unchanged to ClientTelephoneDetailsPanel.onPrimaryButtonAction; the
 * listener's only state is the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryButtonActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    PrimaryButtonActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onPrimaryButtonAction(e);
    }

}
