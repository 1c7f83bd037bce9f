package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads selectedTransaction when the item is clicked, not when the menu was built.
 */
class DetailsActionListener implements ActionListener {

    final AccountingSyncManualEntryPanel panel;

    DetailsActionListener(AccountingSyncManualEntryPanel panel) {
        this.panel = panel;

    }
    @Override
    public void actionPerformed(ActionEvent event) {
        panel.showTransactionDetails();
    }
}
