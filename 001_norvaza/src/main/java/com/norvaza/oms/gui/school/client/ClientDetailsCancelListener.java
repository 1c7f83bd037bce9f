/*
 * Sends the secondary button's click to the client details panel's handleCancel, so each subclass
 * decides what cancel or revert does.
 */
package com.norvaza.oms.gui.school.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsCancelListener implements ActionListener {
    final ClientDetailsPanel_school panel;
    ClientDetailsCancelListener(final ClientDetailsPanel_school panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.handleCancel(e);
    }
}
