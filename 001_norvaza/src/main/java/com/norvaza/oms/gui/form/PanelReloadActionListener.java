/*
 * Each action calls the panel's reload with no arguments; the event is dropped, and the listener
 * keeps only the panel reference.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the panel's forms requests (its Refresh button).
 */
class PanelReloadActionListener implements ActionListener {

    final FormsRequestPanel panel;


    PanelReloadActionListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.reload();
    }
}
