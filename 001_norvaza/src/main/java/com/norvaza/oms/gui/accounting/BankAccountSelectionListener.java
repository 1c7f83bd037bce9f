/*
 * Forwards action events from the bank account combo box to the dialog's onBankAccountChanged,
 * which re-checks whether Save can be enabled.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BankAccountSelectionListener implements ActionListener {

    final RecordNsfCheckDialog dialog;

    public void actionPerformed(ActionEvent evt)
    {
        dialog.onBankAccountChanged(evt);
    }

    BankAccountSelectionListener(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
