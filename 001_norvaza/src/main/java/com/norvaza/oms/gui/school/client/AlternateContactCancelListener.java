package com.norvaza.oms.gui.school.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's action event to the panel's onSelectContact, unchanged.
 */
class AlternateContactCancelListener implements ActionListener {
    final AlternateContactDetailsPanel_school panel;
    AlternateContactCancelListener (final AlternateContactDetailsPanel_school panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onSelectContact(e);
    }
}
