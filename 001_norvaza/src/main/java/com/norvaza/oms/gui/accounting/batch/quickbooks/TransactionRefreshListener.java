/*
 * Re-syncs the processing panel's selected item when an action fires.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransactionRefreshListener implements ActionListener {

    final TransactionProcessingPanel panel;

    TransactionRefreshListener(TransactionProcessingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // The flag is true unless the status is 2, or it is 0 while settings are active; status 0
        // with inactive settings gives true.
        panel.syncTransaction(panel.selectedItem.getSynchronizationStatus() != 2 && !(panel.selectedItem.getSynchronizationStatus() == 0 && panel.settings.isActive()));
    }

}
