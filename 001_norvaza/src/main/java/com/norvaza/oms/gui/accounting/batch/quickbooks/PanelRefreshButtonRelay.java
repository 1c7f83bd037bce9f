/*
 * Relays action events to the sync panel's resetPanel, passing each event through unchanged; it
 * holds only the panel reference.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshButtonRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelRefreshButtonRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.resetPanel(e);
    }

}
