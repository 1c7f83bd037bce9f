/*
 * Forwards each action event unchanged to the panel's jToggleButton2ActionPerformed, so the
 * handling logic lives in the panel.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleButton2ActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        panel.jToggleButton2ActionPerformed(e);
    }

    ToggleButton2ActionListener(SchedulingMainPanel panel) {
        this.panel = panel;
    }

    final SchedulingMainPanel panel;

}
