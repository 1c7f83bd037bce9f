package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends button actions to the smart search panel's onFieldAction with the original event.
 */
class SmartSearchButtonListener implements ActionListener {

    final SmartSearchPanel panel;

    SmartSearchButtonListener(final SmartSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
