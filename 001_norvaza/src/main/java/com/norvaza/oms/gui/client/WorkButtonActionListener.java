/*
 * Forwards each action event unchanged to ClientTelephoneDetailsPanel.workButton_actionPerformed;
 * the listener's only state is the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkButtonActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    WorkButtonActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.workButton_actionPerformed(e);
    }

}
