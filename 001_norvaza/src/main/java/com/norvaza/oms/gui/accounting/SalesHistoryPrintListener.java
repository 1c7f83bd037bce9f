package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards print actions to InsurerSalesHistoryPanel.onShowMore. It holds no state of its
 * own.
 */
class SalesHistoryPrintListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryPrintListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onShowMore(actionevent);
    }
}
