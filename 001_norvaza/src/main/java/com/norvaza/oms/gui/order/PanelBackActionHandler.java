package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Back button's action to the panel's onBack handler and nothing else.
 */
class PanelBackActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelBackActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Navigation and any unsaved-state checks are left to the panel.
        this.panel.onBack(e);
    }
}
