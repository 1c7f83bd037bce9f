/*
 * Relays pointer motion over the reports table to ReportsListPanel. Drags fall to
 * MouseMotionAdapter's empty default and are ignored.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ReportsListMouseMotionListener extends MouseMotionAdapter {
    final ReportsListPanel panel;

    ReportsListMouseMotionListener(ReportsListPanel panel) {
        this.panel = panel;
    }

    /**
     * Every mouse move is routed to onTableMouseHover.
     */
    public void mouseMoved(MouseEvent e) {
        panel.onTableMouseHover(e);
    }
}
