/*
 * Forwards each action event unchanged to
 * ClientTelephoneDetailsPanel.primaryExtensionField_actionPerformed; the listener's only state is
 * the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryExtensionActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    PrimaryExtensionActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.primaryExtensionField_actionPerformed(e);
    }

}
