package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends trip combo actions to the dialog's trip change handler.
 */
class PanelRefreshListener implements ActionListener {
    final EditPaymentDialog dialog;

    PanelRefreshListener(EditPaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
            dialog.onTripChanged(evt);
    }
}
