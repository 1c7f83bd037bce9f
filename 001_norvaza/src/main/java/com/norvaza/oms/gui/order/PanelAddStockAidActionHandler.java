package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the manufacturer combo to the panel, which opens the model dialog.
 */
class PanelAddStockAidActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelAddStockAidActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onAddStockAid(e);
    }
}
