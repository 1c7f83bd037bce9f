package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the smart search panel through searchSmart, unchanged.
 */
class SmartSearchTriggerListener implements ActionListener {

    final SmartSearchPanel panel;

    SmartSearchTriggerListener(final SmartSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.searchSmart(actionEvent);
    }
}
