package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SyncTabListener implements ActionListener {

    final CreateOrUpdateClientOrderPanel panel;

    SyncTabListener(CreateOrUpdateClientOrderPanel panel) {
        this.panel = panel;
    }

    /**
     * Mirrors the details panel's insurer selection into the items panel, so both insurer lists must keep
     * the same order.
     */
    public void actionPerformed(ActionEvent e) {
        panel.orderItemsPanel.getInsurerComboBox().setSelectedIndex(panel.newAidOrderDetailsPanel.getInsurerComboBox().getSelectedIndex());
    }
}
