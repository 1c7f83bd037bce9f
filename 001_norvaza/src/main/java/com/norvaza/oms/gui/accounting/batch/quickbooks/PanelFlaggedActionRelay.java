/*
 * Relays action events to the sync panel's startSync, always passing true as the second argument,
 * and keeps only the panel reference.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelFlaggedActionRelay implements ActionListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelFlaggedActionRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.startSync(e, true);
    }

}
