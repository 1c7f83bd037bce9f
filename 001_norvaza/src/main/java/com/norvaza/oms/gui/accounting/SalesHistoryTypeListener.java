/*
 * Passes type selection actions to InsurerSalesHistoryPanel.onTypeSelected, and holds only the
 * panel reference it was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryTypeListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryTypeListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onTypeSelected(actionevent);
    }
}
