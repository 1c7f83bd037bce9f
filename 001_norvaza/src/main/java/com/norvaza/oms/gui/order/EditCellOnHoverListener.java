package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
  * Listens for mouse events over the items of the table.
  */
class EditCellOnHoverListener extends MouseAdapter {

    final SellStockItemsDialog panel;

    EditCellOnHoverListener(SellStockItemsDialog p) {
        this.panel = p;
    }

    /**
     * When the user hovers over a cell of the second column, that cell
     * becomes editable.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        // columnAtPoint gives a view column index, or -1 when outside the table.
        int column = panel.inventoryTable.columnAtPoint(e.getPoint());

        if (column == 1) {
            // Below the last row rowAtPoint gives -1, and editCellAt then returns false without
            // editing.
            panel.inventoryTable.editCellAt(panel.inventoryTable.rowAtPoint(e.getPoint()), 1);
        }
    }

    /**
     * Left empty, so an editor opened by hovering stays open after the pointer leaves.
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }
}
