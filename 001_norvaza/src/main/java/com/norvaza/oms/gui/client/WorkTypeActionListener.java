/*
 * Forwards each action event unchanged to ClientTelephoneDetailsPanel.onWorkTypeAction; the only
 * state is the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkTypeActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    WorkTypeActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onWorkTypeAction(e);
    }

}
