package com.norvaza.oms.gui.school.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the modify button's action event to the panel's onSave, unchanged.
 */
class AlternateContactModifyListener implements ActionListener {
    final AlternateContactDetailsPanel_school panel;
    AlternateContactModifyListener (final AlternateContactDetailsPanel_school panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onSave(e);
    }
}
