package com.norvaza.oms.gui.accounting;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts to the same Delete key as EnterBillDeleteKeyListener but calls removeSelectedExpenseRows instead
 * of removeSelectedInventoryRows.
 */
class EnterBillRemoveKeyListener extends KeyAdapter {

    final EnterBillPanel billPanel;

    /** 
     * Create the key listener
     */
    EnterBillRemoveKeyListener(EnterBillPanel billPanel) {
        this.billPanel = billPanel;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            billPanel.removeSelectedExpenseRows();
        }
    }
}
