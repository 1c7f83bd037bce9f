/*
 * Passes each action event unchanged to ClientSummaryPanel.onRefresh; the listener keeps only the
 * panel it was built with.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientSummaryPanelRefreshListener implements ActionListener {

    final ClientSummaryPanel panel;

    ClientSummaryPanelRefreshListener(ClientSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onRefresh(e);
    }

}
