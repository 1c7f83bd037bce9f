/*
 * Forwards every action event it receives to the settings panel's onAutoArchiveToggled method,
 * passing the event along, so the panel decides what changes.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveSettingsActionListener implements ActionListener {
    final ClearinghouseArchiveSettingsPanel panel;

    ArchiveSettingsActionListener(ClearinghouseArchiveSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onAutoArchiveToggled(e);
    }
}
