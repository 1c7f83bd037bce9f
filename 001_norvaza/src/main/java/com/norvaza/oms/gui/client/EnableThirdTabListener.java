/*
 * On any action, has the owning panel build the alternate contact first, then enables the
 * marketing tab and selects it, so the tab opens with the alternate-contact data already
 * collected.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableThirdTabListener implements ActionListener {
    final CreateClientTabbedPanel panel;

    EnableThirdTabListener(CreateClientTabbedPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.buildAlternateContact();
        panel.tabbedPane.setEnabledAt(CreateClientTabbedPanel.MARKETING_TAB, true);
        panel.tabbedPane.setSelectedIndex(CreateClientTabbedPanel.MARKETING_TAB);
    }
}
