/*
 * Removes the panel's selected expense lines when the Delete key is pressed; other keys fall
 * through to KeyAdapter's empty behaviour and do nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PanelExpenseLinesDeleteKeyHandler extends KeyAdapter {
    final ReceiveStockAidPanel panel;

    PanelExpenseLinesDeleteKeyHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            this.panel.removeSelectedExpenseLines();
        }
    }
}
