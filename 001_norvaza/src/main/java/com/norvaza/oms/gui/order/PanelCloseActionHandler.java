package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Close button's action to the panel's onClose handler and nothing else.
 */
class PanelCloseActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelCloseActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Navigation and any unsaved-state checks are left to the panel.
        this.panel.onClose(e);
    }
}
