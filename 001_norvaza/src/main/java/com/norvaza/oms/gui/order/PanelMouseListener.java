/*
 * Passes each mouse click to OrderStockAidPanel.showDatePopup with its event; other mouse events
 * do nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseListener extends MouseAdapter {
  final OrderStockAidPanel panel;

        PanelMouseListener(OrderStockAidPanel panel) {
            this.panel = panel;
        }

        public void mouseClicked(MouseEvent e) {
          panel.showDatePopup(e);
        }
    }
