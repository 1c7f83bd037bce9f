/*
 * Passes each action event unchanged to ClientTelephoneDetailsPanel.onMobileExtensionAction; the
 * listener keeps only the panel reference passed in, so one instance serves exactly one panel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the telephone panel's mobile-extension handler.
 */
class MobileExtensionActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    MobileExtensionActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onMobileExtensionAction(e);
    }

}
