/*
 * Forwards each action event unchanged to the panel's jToggleButton1ActionPerformed, so the
 * handling logic lives in the panel.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleButton1ActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        panel.jToggleButton1ActionPerformed(e);
    }

    ToggleButton1ActionListener(SchedulingMainPanel panel) {
        this.panel = panel;
    }

    final SchedulingMainPanel panel;

}
