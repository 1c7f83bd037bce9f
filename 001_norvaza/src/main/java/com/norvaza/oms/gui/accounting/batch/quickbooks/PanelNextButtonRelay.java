package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the panel's onStartClicked, passing the event through unchanged.
 */
class PanelNextButtonRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelNextButtonRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onStartClicked(e);
    }

}
