package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends combo actions to the dialog's reason change handler.
 */
class SearchActionListener implements ActionListener {
    final EditMiscCreditDialog dialog;

    SearchActionListener(EditMiscCreditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
            dialog.onReasonChanged(evt);
    }
}
