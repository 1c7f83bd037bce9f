/*
 * Moves the stock order panel's tabs forward by one on each action. A later tab must exist, since
 * JTabbedPane rejects an index past the last tab.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveNextPanelListener implements ActionListener {
    final ReceiveStockOrderPanel orderPanel;

    ReceiveNextPanelListener(ReceiveStockOrderPanel orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        orderPanel.tabbedPane.setSelectedIndex(this.orderPanel.tabbedPane.getSelectedIndex() + 1);
    }
}
