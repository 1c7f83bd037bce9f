/*
 * Passes each action event unchanged to ClientTelephoneDetailsPanel.mobileButton_actionPerformed;
 * the only state is the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MobileButtonActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    MobileButtonActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.mobileButton_actionPerformed(e);
    }

}
