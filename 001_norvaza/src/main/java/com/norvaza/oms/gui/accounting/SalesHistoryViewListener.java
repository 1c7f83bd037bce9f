package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards view actions to InsurerSalesHistoryPanel.onOpenTransaction. It holds no state of its own.
 */
class SalesHistoryViewListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryViewListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onOpenTransaction(actionevent);
    }
}
