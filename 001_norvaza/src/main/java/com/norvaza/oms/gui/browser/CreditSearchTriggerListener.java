package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the credit panel through onSearchAction without inspecting them.
 */
class CreditSearchTriggerListener implements ActionListener {

    final CreditSearchPanel panel;

    CreditSearchTriggerListener(final CreditSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onSearchAction(actionEvent);
    }
}
