/*
 * Passes each action event unchanged to ContactRelationshipPanel.onSelectionChanged; the listener
 * holds only the panel given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContactRelationshipPanelDelegateListener implements ActionListener {

    final ContactRelationshipPanel panel;

    ContactRelationshipPanelDelegateListener(ContactRelationshipPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onSelectionChanged(e);
    }

}
