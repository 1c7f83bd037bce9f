package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button actions on to StockOrderBrowserPanel.handlePrimaryAction with its panel.
 */
class StockOrderBrowserPrimaryListener implements ActionListener {
    final StockOrderBrowserPanel browserPanel;

    StockOrderBrowserPrimaryListener(StockOrderBrowserPanel browserPanel) {
        this.browserPanel = browserPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StockOrderBrowserPanel.handlePrimaryAction(this.browserPanel, event);
    }
}
