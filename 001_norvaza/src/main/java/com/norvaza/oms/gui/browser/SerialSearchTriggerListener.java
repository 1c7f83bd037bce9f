package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes trigger actions to the serial panel through searchBySerial without inspecting the event.
 */
class SerialSearchTriggerListener implements ActionListener {

    final SerialSearchPanel panel;

    SerialSearchTriggerListener(final SerialSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        panel.searchBySerial(actionEvent);
    }
}
