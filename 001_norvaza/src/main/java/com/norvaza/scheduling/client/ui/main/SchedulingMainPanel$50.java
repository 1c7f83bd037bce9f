package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this button's action to the panel's jToggleButton1ActionPerformed handler.
 */
class SchedulingMainPanel$50 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        panel.jToggleButton1ActionPerformed(e);
    }

    SchedulingMainPanel$50(SchedulingMainPanel panel) {
        this.panel = panel;
    }

    final SchedulingMainPanel panel;

}
