/*
 * Removes the bill panel's selected inventory rows when the Delete key is pressed on the component
 * it listens to; other keys are ignored.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterBillDeleteKeyListener extends KeyAdapter {

    final EnterBillPanel billPanel;

    /** 
     * Create the key listener
     */
    EnterBillDeleteKeyListener(EnterBillPanel billPanel) {
        this.billPanel = billPanel;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            billPanel.removeSelectedInventoryRows();
        }
    }
}
