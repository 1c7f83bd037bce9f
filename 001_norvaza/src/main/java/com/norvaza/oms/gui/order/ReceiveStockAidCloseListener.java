/*
 * Clears the aid panel's selected aids, then has the order panel's owner display the target panel.
 * It does exactly what ReceiveStockAidCancelListener does, so closing and cancelling both drop the
 * current aid selection.
 */
package com.norvaza.oms.gui.order;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveStockAidCloseListener implements ActionListener {
    final ReceiveStockAidPanel aidPanel;
    final ReceiveStockOrderPanel targetPanel;
    final ReceiveStockOrderPanel orderPanel;

    ReceiveStockAidCloseListener(ReceiveStockOrderPanel orderPanel, ReceiveStockAidPanel aidPanel, ReceiveStockOrderPanel targetPanel) {
        this.orderPanel = orderPanel;
        this.aidPanel = aidPanel;
        this.targetPanel = targetPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.aidPanel.selectedStockAids.clear();
        this.orderPanel.owner.showPanel((Component) this.targetPanel);
    }
}
