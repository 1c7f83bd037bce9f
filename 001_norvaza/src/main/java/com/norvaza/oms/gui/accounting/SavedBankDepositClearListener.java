/*
 * Action listener that hands each event, unchanged, to the saved bank deposit panel's
 * clearDeposits handler, adding no logic.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavedBankDepositClearListener implements ActionListener {
    final SavedBankDepositPanel panel;

    SavedBankDepositClearListener(SavedBankDepositPanel p) {
        panel = p;
    }

    public void actionPerformed(ActionEvent ev) {
        panel.clearDeposits(ev);
    }
}
