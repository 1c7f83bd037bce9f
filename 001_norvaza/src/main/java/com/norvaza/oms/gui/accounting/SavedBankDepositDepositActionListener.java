/*
 * Bound to one deposit and one result callback when it is created. On each action it resets the
 * panel's syncState to 0, then asks the panel's controller to perform action 60 for that deposit's
 * id, handing over the callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavedBankDepositDepositActionListener implements ActionListener {
    final SavedBankDepositPanel panel;
    final BankDeposit deposit;
    final ResultCallback dispatcher;

    SavedBankDepositDepositActionListener(SavedBankDepositPanel p, BankDeposit d, ResultCallback dsp) {
        panel = p; deposit = d; dispatcher = dsp;
    }

    public void actionPerformed(ActionEvent ev) {
        panel.syncState = 0;
        panel.controller.performAction(60L, deposit.getDepositId(), null, null ,true, dispatcher);
    }
}
