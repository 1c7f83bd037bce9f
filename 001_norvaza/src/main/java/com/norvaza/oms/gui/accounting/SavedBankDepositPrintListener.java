/*
 * Forwards each action it receives to the panel's printDeposit, passing the same event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavedBankDepositPrintListener implements ActionListener {
    final SavedBankDepositPanel panel;

    SavedBankDepositPrintListener(SavedBankDepositPanel p) {
        panel = p;
    }

    public void actionPerformed(ActionEvent ev) {
        panel.printDeposit(ev);
    }
}
