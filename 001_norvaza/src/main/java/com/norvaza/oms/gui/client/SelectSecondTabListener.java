/*
 * Selects the alternate-contact tab on any action without enabling it, unlike
 * ValidateAndAdvanceListener, which enables that tab after validation.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectSecondTabListener implements ActionListener {
    final CreateClientTabbedPanel panel;

    SelectSecondTabListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.tabbedPane.setSelectedIndex(CreateClientTabbedPanel.ALTERNATE_CONTACT_TAB);
    }
}
