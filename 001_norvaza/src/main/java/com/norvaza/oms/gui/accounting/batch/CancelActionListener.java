package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on the cancel button to the dialog's onCancel.
 */
class CancelActionListener implements ActionListener {

    final SyncProgressDialog dialog;

    CancelActionListener(SyncProgressDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
