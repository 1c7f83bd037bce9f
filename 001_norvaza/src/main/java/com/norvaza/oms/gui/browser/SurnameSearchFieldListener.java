package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends field actions to the surname panel's onFieldAction with the original event.
 */
class SurnameSearchFieldListener implements ActionListener {

    final SurnameSearchPanel panel;

    SurnameSearchFieldListener(final SurnameSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
