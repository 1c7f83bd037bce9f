/*
 * Delegates each action event it receives, unchanged, to the panel's onTripChanged method; it
 * keeps no state besides the panel reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelTripActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelTripActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onTripChanged(e);
    }
}
