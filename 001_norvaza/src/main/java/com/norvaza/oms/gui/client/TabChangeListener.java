/*
 * Tracks the previous and current tab in alternateTabIndex and contactTabIndex, moving the current
 * index into previous before reading the new selection. Leaving the contact tab collects form
 * data, and leaving the alternate-contact tab builds the alternate contact.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
    final CreateClientTabbedPanel panel;

    TabChangeListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent evt) {
        panel.alternateTabIndex = panel.contactTabIndex;
        panel.contactTabIndex = panel.tabbedPane.getSelectedIndex();
        if (panel.alternateTabIndex == CreateClientTabbedPanel.CONTACT_TAB) {
            panel.collectFormData();
        } else if (panel.alternateTabIndex == CreateClientTabbedPanel.ALTERNATE_CONTACT_TAB) {
            panel.buildAlternateContact();
        }
    }
}
