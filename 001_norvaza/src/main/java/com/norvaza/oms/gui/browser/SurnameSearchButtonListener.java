package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends button actions to the surname panel's onFieldAction with the original event.
 */
class SurnameSearchButtonListener implements ActionListener {

    final SurnameSearchPanel panel;

    SurnameSearchButtonListener(final SurnameSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
