package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBHealthCardPractitionerListener implements ActionListener {
    final DOBHealthCardPanel panel;

    DOBHealthCardPractitionerListener(DOBHealthCardPanel panel) {
        this.panel = panel;
    }

    /**
     * Each action event is forwarded unchanged to the panel's onPractitionerChanged.
     */
    public void actionPerformed(ActionEvent event) {
        panel.onPractitionerChanged(event);
    }

}
