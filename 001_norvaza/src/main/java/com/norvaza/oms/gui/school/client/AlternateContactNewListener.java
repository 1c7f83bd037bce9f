/*
 * Relays the new-contact button's click to the alternate contact panel's onNew, passing the event
 * along unchanged.
 */
package com.norvaza.oms.gui.school.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlternateContactNewListener implements ActionListener {
    final AlternateContactDetailsPanel_school panel;
    AlternateContactNewListener(final AlternateContactDetailsPanel_school panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onNew(e);
    }
}
