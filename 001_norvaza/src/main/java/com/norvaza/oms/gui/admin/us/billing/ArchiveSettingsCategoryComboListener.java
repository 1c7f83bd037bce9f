/*
 * Ignores the contents of each action event and only calls the owning panel's markEdited, so any
 * selection on its control refreshes the panel.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveSettingsCategoryComboListener implements ActionListener {
    final ClearinghouseArchiveSettingsPanel panel;

    ArchiveSettingsCategoryComboListener(ClearinghouseArchiveSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.markEdited();
    }
}
