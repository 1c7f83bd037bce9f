package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maps a scan action to the panel's onScan handler.
 */
class PanelScanActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelScanActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onScan(e);
    }
}
