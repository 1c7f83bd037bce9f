package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the smart search panel through access$5500, unchanged.
 */
class SmartSearchTriggerListener implements ActionListener {

    final SmartSearchPanel panel;

    SmartSearchTriggerListener(final SmartSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        SmartSearchPanel.access$5500(panel, actionEvent);
    }
}
