package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse hover event listener that starts editing the cell of column 6 under
 * the pointer.
 *
 */
class TableHoverEditListener extends MouseAdapter {
    final AidOrderBrowserPanel panel;

    TableHoverEditListener(AidOrderBrowserPanel panel) {
        this.panel = panel;
    }

    public void mouseMoved(MouseEvent event) {
        int col = panel.aidOrdersTable.columnAtPoint(event.getPoint());
        // Hovering over column 6 starts editing with no click. Below the last row, rowAtPoint
        // gives -1 and JTable rejects the edit.
        if (col == 6) {

            panel.aidOrdersTable.editCellAt(panel.aidOrdersTable.rowAtPoint(event.getPoint()), 6);
        }
    }

    public void mouseExited(MouseEvent e) {
    }

}
