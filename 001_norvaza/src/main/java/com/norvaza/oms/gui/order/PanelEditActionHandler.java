package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maps an edit action to the panel's onScan handler. Names differ, but this is the call.
 */
class PanelEditActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelEditActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onScan(e);
    }
}
