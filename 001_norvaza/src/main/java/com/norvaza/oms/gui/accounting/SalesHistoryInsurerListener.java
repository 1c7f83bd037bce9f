/*
 * Passes insurer selection actions to InsurerSalesHistoryPanel.onInsurerSelected, and holds only
 * the panel reference it was given.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryInsurerListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryInsurerListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onInsurerSelected(actionevent);
    }
}
