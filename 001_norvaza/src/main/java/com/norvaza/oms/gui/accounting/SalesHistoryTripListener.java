/*
 * Passes trip selection actions to InsurerSalesHistoryPanel.onTripSelected, and holds only the
 * panel reference it was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryTripListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryTripListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onTripSelected(actionevent);
    }
}
