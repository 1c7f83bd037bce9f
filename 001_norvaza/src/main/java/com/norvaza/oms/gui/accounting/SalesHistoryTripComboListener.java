package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards trip combo changes to InsurerSalesHistoryPanel.onTripSelected. It holds no state of
 * its own.
 */
class SalesHistoryTripComboListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryTripComboListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onTripSelected(actionevent);
    }
}
