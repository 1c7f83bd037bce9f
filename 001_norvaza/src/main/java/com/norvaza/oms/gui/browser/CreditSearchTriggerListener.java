package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the credit panel through access$5500 without inspecting them.
 */
class CreditSearchTriggerListener implements ActionListener {

    final CreditSearchPanel panel;

    CreditSearchTriggerListener(final CreditSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        CreditSearchPanel.access$5500(panel, actionEvent);
    }
}
