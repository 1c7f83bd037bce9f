/*
 * Lets the Delete key remove the items currently selected in the return items panel. All other
 * keys are ignored.
 */
package com.norvaza.oms.gui.returns;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ReturnItemsKeyListener extends KeyAdapter {

    final ReturnItemsPanel panel;

    ReturnItemsKeyListener(ReturnItemsPanel panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            panel.removeSelectedItems();
        }
    }
}
