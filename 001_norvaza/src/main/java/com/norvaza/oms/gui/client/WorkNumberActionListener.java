/*
 * Forwards each action event unchanged to
 * ClientTelephoneDetailsPanel.workNumberField_actionPerformed; the listener's only state is the
 * panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkNumberActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    WorkNumberActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.workNumberField_actionPerformed(e);
    }

}
