/*
 * Forwards each action event unchanged to
 * ClientTelephoneDetailsPanel.primaryNumberField_actionPerformed; the listener's only state is the
 * panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryNumberActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    PrimaryNumberActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.primaryNumberField_actionPerformed(e);
    }

}
