package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends button actions to the serial panel's onFieldAction with the event unchanged.
 */
class SerialSearchButtonListener implements ActionListener {

    final SerialSearchPanel panel;

    SerialSearchButtonListener(final SerialSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.onFieldAction(actionEvent);
    }
}
