package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards edit actions to InsurerSalesHistoryPanel.onEditInvoice. It holds no state of its own.
 */
class SalesHistoryEditListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryEditListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onEditInvoice(actionevent);
    }
}
