package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the panel's bringToFront, passing the original event through unchanged.
 */
class PanelDisplayActionRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelDisplayActionRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.bringToFront(e);
    }

}
