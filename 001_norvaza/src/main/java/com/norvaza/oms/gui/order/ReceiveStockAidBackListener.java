/*
 * Steps the stock order panel's tabs back by one. The aid panel's selected aids are cleared first,
 * so choices made on the aid tab are dropped when the user leaves it backwards.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveStockAidBackListener implements ActionListener {
    final ReceiveStockAidPanel aidPanel;
    final ReceiveStockOrderPanel orderPanel;

    ReceiveStockAidBackListener(ReceiveStockOrderPanel orderPanel, ReceiveStockAidPanel aidPanel) {
        this.orderPanel = orderPanel;
        this.aidPanel = aidPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.aidPanel.selectedStockAids.clear();
        this.orderPanel.tabbedPane.setSelectedIndex(this.orderPanel.tabbedPane.getSelectedIndex() - 1);
    }
}
