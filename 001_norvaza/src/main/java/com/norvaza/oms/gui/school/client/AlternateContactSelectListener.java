/*
 * Relays a select action to the alternate contact panel's onSelectContact, the same handler the
 * cancel listener drives, with the event unchanged.
 */
package com.norvaza.oms.gui.school.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlternateContactSelectListener implements ActionListener {
    final AlternateContactDetailsPanel_school panel;
    AlternateContactSelectListener (final AlternateContactDetailsPanel_school panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onSelectContact(e);
    }
}
