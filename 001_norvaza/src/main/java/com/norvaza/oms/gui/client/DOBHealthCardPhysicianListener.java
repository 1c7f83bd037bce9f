package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBHealthCardPhysicianListener implements ActionListener {
    final DOBHealthCardPanel panel;

    DOBHealthCardPhysicianListener(DOBHealthCardPanel panel) {
        this.panel = panel;
    }

    /**
     * Each action event is forwarded unchanged to the panel's openPhysicianDialog.
     */
    public void actionPerformed(ActionEvent event) {
        panel.openPhysicianDialog(event);
    }
}
