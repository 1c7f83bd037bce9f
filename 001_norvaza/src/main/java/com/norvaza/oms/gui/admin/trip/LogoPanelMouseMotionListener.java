/*
 * Starts editing the logo cell under the pointer whenever the mouse moves over the logo column, so
 * that cell's editor follows the hover. Moves over other columns, and leaving the table, do
 * nothing.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LogoPanelMouseMotionListener extends MouseAdapter {
    final LogoPanel logoPanel;

    LogoPanelMouseMotionListener(LogoPanel logoPanel) {
        this.logoPanel = logoPanel;
    }


    @Override
    public void mouseMoved(MouseEvent event) {
        int column = logoPanel.table.columnAtPoint(event.getPoint());
        if (column == LogoTableModel.COLUMN_LOGO) {
            logoPanel.table.editCellAt(logoPanel.table.rowAtPoint(event.getPoint()), logoPanel.logoModel.COLUMN_LOGO);
        }
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }
}
