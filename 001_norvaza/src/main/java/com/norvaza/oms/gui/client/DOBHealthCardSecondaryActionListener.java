package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBHealthCardSecondaryActionListener implements ActionListener {
    final DOBHealthCardPanel panel;

    DOBHealthCardSecondaryActionListener(DOBHealthCardPanel panel) {
        this.panel = panel;
    }

    /**
     * Each action event is forwarded unchanged to the panel's onSecondaryAction method.
     */
    public void actionPerformed(ActionEvent event) {
        panel.onStatusChanged(event);
    }
}
