/*
 * Passes the open-balance toggle to InsurerSalesHistoryPanel.onShowOpenBalanceToggled, and holds
 * only the panel reference it was given.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryOpenBalanceListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryOpenBalanceListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onShowOpenBalanceToggled(actionevent);
    }
}
