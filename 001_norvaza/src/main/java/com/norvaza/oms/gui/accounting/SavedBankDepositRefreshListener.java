/*
 * Forwards each action it receives to the panel's onRefreshClicked, passing the same event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavedBankDepositRefreshListener implements ActionListener {
    final SavedBankDepositPanel panel;

    SavedBankDepositRefreshListener(SavedBankDepositPanel p) {
        panel = p;
    }

    public void actionPerformed(ActionEvent ev) {
        panel.onRefreshClicked(ev);
    }
}
