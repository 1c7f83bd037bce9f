package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBHealthCardStatusListener implements ActionListener {
    final DOBHealthCardPanel panel;

    DOBHealthCardStatusListener(DOBHealthCardPanel panel) {
        this.panel = panel;
    }

    /**
     * Each action event is forwarded unchanged to the panel's onStatusChanged method.
     */
    public void actionPerformed(ActionEvent event) {
        panel.onStatusChanged(event);
    }
}
