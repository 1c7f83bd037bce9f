package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends field actions to the serial panel's onFieldAction with the event unchanged.
 */
class SerialSearchFieldListener implements ActionListener {

    final SerialSearchPanel panel;

    SerialSearchFieldListener(final SerialSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
