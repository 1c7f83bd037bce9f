/*
 * Action handler that, whatever the event, asks the inventory panel's controller to run task index
 * 2 for one stock aid's serial number, with no callback. The controller must implement
 * ItalyGUIService or the cast throws ClassCastException.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.product.StockAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidActionListener implements ActionListener {

    final StockAid stockAid;
    final InventoryPanel_IT panel;

    StockAidActionListener(InventoryPanel_IT panel, StockAid stockAid) {
        this.panel = panel;
        this.stockAid = stockAid;
    }

    /**
     * @param e Ignored!
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((ItalyGUIService) panel.controller).runTask(stockAid.getSerialNumber(), 2, null);
    }
}
