package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends field actions to the smart search panel's onFieldAction with the original event.
 */
class SmartSearchFieldListener implements ActionListener {

    final SmartSearchPanel panel;

    SmartSearchFieldListener(final SmartSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
