/*
 * Moves the first selected bill-table row when the Delete key is pressed. It looks up that row's
 * item in the AidTableModel and hands it to the dialog's moveItem with the flag true.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.common.AidTableModel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Move item if delete key is pressed.
 */
class DeleteKeyListener extends KeyAdapter {
    final AidSelectionDialog owner;

    DeleteKeyListener(AidSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            int[] i = owner.billTable.getSelectedRows();
            // With no selected row nothing happens. With several selected rows, only index 0 of
            // the selection array is used.
            if (i.length > 0) {
                owner.moveItem(owner.billTable, ((AidTableModel) owner.billTable.getModel()).getItem(i[0]), true);
            }
        }
    }
}
