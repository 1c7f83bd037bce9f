/*
 * Forwards clicks on the reports table, and the pointer entering and leaving it, to
 * ReportsListPanel. Entering goes to onTableMouseMove, while leaving goes to onTableMouseExit.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportsListMouseListener extends MouseAdapter {
    final ReportsListPanel panel;

    ReportsListMouseListener(ReportsListPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        panel.onTableMouseClick(e);
    }

    public void mouseEntered(MouseEvent e) {
        panel.onTableMouseMove(e);
    }

    public void mouseExited(MouseEvent e) {
        panel.onTableMouseExit(e);
    }
}
