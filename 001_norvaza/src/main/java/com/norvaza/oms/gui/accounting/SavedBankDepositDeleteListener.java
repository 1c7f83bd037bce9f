/*
 * Forwards each action it receives to the saved-deposit panel's onDeleteClicked, passing the same
 * event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavedBankDepositDeleteListener implements ActionListener {
    final SavedBankDepositPanel panel;

    SavedBankDepositDeleteListener(SavedBankDepositPanel p) {
        panel = p;
    }

    public void actionPerformed(ActionEvent ev) {
        panel.onDeleteClicked(ev);
    }
}
