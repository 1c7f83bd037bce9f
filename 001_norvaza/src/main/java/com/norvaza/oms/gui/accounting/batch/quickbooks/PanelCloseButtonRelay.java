package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the panel's closeTab, passing the original event through unchanged.
 */
class PanelCloseButtonRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelCloseButtonRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.closeTab(e);
    }

}
