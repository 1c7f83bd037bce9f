package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBHealthCardActionListener implements ActionListener {
    final DOBHealthCardPanel panel;

    DOBHealthCardActionListener(DOBHealthCardPanel panel) {
        this.panel = panel;
    }

    /**
     * Each action event is forwarded unchanged to the panel's onAction.
     */
    public void actionPerformed(ActionEvent event) {
        panel.openPhysicianDialog(event);
    }
}
