/*
 * Selects the tab after the current one in the panel's tabbed pane, so it should only be enabled
 * while a later tab exists.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextTabButtonListener implements ActionListener {

    final CreateOrUpdateClientOrderPanel panel;

    NextTabButtonListener(CreateOrUpdateClientOrderPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() + 1);
    }
}
