/*
 * On an action, sets the panel's bulkAction to 0 and passes all its selected transactions to
 * syncTransactions with the flags true and false.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransactionRestartListener implements ActionListener {

    final TransactionProcessingPanel panel;

    TransactionRestartListener(TransactionProcessingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.bulkAction = 0;
        // just send all the selected items through for continued processing
        panel.syncTransactions(panel.selectedTransactions, true, false);
    }

}
