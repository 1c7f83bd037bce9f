/*
 * Each action event leads to one call of the panel's markEdited; the event is not read, so any
 * source registered here behaves the same.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveSettingsStatusComboListener implements ActionListener {
    final ClearinghouseArchiveSettingsPanel panel;

    ArchiveSettingsStatusComboListener(ClearinghouseArchiveSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.markEdited();
    }
}
