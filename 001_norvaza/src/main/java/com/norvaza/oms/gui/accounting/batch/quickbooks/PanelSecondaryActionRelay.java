package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the panel's doSecondarySyncAction, passing the event through unchanged.
 */
class PanelSecondaryActionRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelSecondaryActionRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onStartClicked(e);
    }

}
