/*
 * Switches the owning panel's tab pane to the contact tab on any action, without changing which
 * tabs are enabled.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectFirstTabListener implements ActionListener {
    final CreateClientTabbedPanel panel;

    SelectFirstTabListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.tabbedPane.setSelectedIndex(CreateClientTabbedPanel.CONTACT_TAB);
    }
}
