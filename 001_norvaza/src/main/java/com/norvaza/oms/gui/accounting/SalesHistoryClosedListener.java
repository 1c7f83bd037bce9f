/*
 * Passes the show-closed toggle to InsurerSalesHistoryPanel.onShowClosedToggled, and holds only
 * the panel reference it was given.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryClosedListener implements ActionListener {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryClosedListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.onShowClosedToggled(actionevent);
    }
}
