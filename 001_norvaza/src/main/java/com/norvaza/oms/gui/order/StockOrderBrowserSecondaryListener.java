package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button actions on to StockOrderBrowserPanel.handleSecondaryAction with its panel.
 */
class StockOrderBrowserSecondaryListener implements ActionListener {
    final StockOrderBrowserPanel browserPanel;

    StockOrderBrowserSecondaryListener(StockOrderBrowserPanel browserPanel) {
        this.browserPanel = browserPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StockOrderBrowserPanel.handleSecondaryAction(this.browserPanel, event);
    }
}
