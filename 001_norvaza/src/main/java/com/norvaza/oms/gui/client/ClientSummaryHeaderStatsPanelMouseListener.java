/*
 * Each mouse click on the header stats panel flips its labelsVisible flag and then calls
 * updateLabels so the display follows the new value.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientSummaryHeaderStatsPanelMouseListener extends MouseAdapter {

    final ClientSummaryHeaderStatsPanel panel;

    ClientSummaryHeaderStatsPanelMouseListener(ClientSummaryHeaderStatsPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        panel.labelsVisible = !panel.labelsVisible;
        panel.updateLabels();
    }

}
