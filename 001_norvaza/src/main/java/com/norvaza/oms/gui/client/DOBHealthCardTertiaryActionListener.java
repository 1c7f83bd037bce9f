package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBHealthCardTertiaryActionListener implements ActionListener {
    final DOBHealthCardPanel panel;

    DOBHealthCardTertiaryActionListener(DOBHealthCardPanel panel) {
        this.panel = panel;
    }

    /**
     * Each action event is forwarded unchanged to the panel's onTertiaryAction.
     */
    public void actionPerformed(ActionEvent event) {
        panel.onPractitionerChanged(event);
    }

}
