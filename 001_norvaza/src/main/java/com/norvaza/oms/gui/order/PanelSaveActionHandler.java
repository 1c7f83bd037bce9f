/*
 * Delegates the action it is attached to straight to the panel's onSave method, passing the action
 * event unchanged.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSaveActionHandler implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelSaveActionHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onSave(e);
    }
}
