/*
 * Removes the panel's selected rows when the Delete key is pressed; other key presses, releases
 * and typed events are ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class StockAidDeleteKeyListener extends KeyAdapter {
  final OrderStockAidPanel panel;

        StockAidDeleteKeyListener(OrderStockAidPanel panel) {
            this.panel = panel;
        }

        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                panel.removeSelectedRows();
            }
        }
    }
