/*
 * When Delete is pressed, removes the repair table's selected rows from the client order through
 * RepairOrderTableModel.removeRows; indices past the row array are skipped.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RowDeleteKeyListener extends KeyAdapter {
    final RepairDetailsPanel panel;

    RowDeleteKeyListener(final RepairDetailsPanel panel) {
        this.panel = panel;
    }

    public void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            ((RepairOrderTableModel) panel.repairItemsTable.getModel()).removeRows(panel.repairItemsTable.getSelectedRows());
        }
    }
}
