/*
 * Removes the panel's selected stock aids when the Delete key is pressed; every other key is
 * ignored, and removal happens on key press rather than release.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PanelDeleteKeyHandler extends KeyAdapter {
    final ReceiveStockAidPanel panel;

    PanelDeleteKeyHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            this.panel.removeSelectedStockAids();
        }
    }
}
