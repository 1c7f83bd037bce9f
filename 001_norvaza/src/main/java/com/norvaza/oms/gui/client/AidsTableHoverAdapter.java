package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for the panel's aidsTable that puts first-column cells into edit mode under the
 * pointer, with no click needed.
 */
class AidsTableHoverAdapter extends MouseAdapter {

    AidsTableHoverAdapter(ClientAidsDetailsPanel p) {
        panel = p;
    }

    // Starts editing the first column as soon as the mouse moves over it
    @Override
    public void mouseMoved(MouseEvent e) {
        int col = panel.aidTable.columnAtPoint(e.getPoint());
        // Below the last row, rowAtPoint gives -1, and editCellAt returns false for that row
        // without editing.
        if(col == 0)
            panel.aidTable.editCellAt(panel.aidTable.rowAtPoint(e.getPoint()), 0)
        ;
    }

    @Override
    public void mouseExited(MouseEvent mouseevent) {
    }

    final ClientAidsDetailsPanel panel;
}
