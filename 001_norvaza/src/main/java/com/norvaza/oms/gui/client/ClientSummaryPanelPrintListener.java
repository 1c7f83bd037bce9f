/*
 * Passes each action event unchanged to ClientSummaryPanel.onPrint; the listener keeps only the
 * panel it was built with.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientSummaryPanelPrintListener implements ActionListener {

    final ClientSummaryPanel panel;

    ClientSummaryPanelPrintListener(ClientSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onPrint(e);
    }

}
