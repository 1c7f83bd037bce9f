/*
 * Forwards every action event, unchanged, to the owning OrderStockAidPanel's onManufacturerChanged
 * handler; the listener holds only the panel reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelManufacturerActionListener implements ActionListener {
  final OrderStockAidPanel panel;

        PanelManufacturerActionListener(OrderStockAidPanel panel) {
            this.panel = panel;
        }
        
        public void actionPerformed(ActionEvent e) {
                panel.onManufacturerChanged(e);
            }
    }
