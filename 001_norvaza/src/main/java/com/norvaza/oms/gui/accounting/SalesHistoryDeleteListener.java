/*
 * Passes delete actions to InsurerSalesHistoryPanel.delete, and keeps only the panel reference it
 * was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryDeleteListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryDeleteListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.delete(actionevent);
    }
}
