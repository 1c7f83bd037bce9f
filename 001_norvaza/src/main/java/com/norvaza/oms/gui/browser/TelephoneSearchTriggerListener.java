package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the telephone panel through onFieldAction without inspecting them.
 */
class TelephoneSearchTriggerListener implements ActionListener {

    final TelephoneSearchPanel panel;

    TelephoneSearchTriggerListener(final TelephoneSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
