/*
 * Handles mouse events on a LogoPanel's table. On click, press and release it calls
 * selectRowAndShowPopup and then starts editing the logo-column cell in the row under the pointer.
 * That cell is targeted whichever column was clicked.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LogoPanelMouseListener extends MouseAdapter {

    final LogoPanel logoPanel;

    LogoPanelMouseListener(LogoPanel logoPanel) {
        this.logoPanel = logoPanel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {

        logoPanel.selectRowAndShowPopup(event);

        // rowAtPoint gives -1 below the last row, and JTable.editCellAt returns false for a
        // negative row, so no editor starts there.
        logoPanel.table.editCellAt(logoPanel.table.rowAtPoint(event.getPoint()), logoPanel.logoModel.COLUMN_LOGO);

    }

    @Override
    public void mousePressed(MouseEvent event) {
        logoPanel.selectRowAndShowPopup(event);

        logoPanel.table.editCellAt(logoPanel.table.rowAtPoint(event.getPoint()), logoPanel.logoModel.COLUMN_LOGO);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        logoPanel.selectRowAndShowPopup(event);

        logoPanel.table.editCellAt(logoPanel.table.rowAtPoint(event.getPoint()), logoPanel.logoModel.COLUMN_LOGO);
    }
}
