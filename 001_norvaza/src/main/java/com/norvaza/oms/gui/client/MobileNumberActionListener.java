/*
 * Hands each action event unchanged to
 * ClientTelephoneDetailsPanel.mobileNumberField_actionPerformed; the only state is the panel given
 * at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MobileNumberActionListener implements ActionListener {

    final ClientTelephoneDetailsPanel panel;

    MobileNumberActionListener(ClientTelephoneDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.mobileNumberField_actionPerformed(e);
    }

}
