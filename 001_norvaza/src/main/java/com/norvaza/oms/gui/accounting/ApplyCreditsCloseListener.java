/*
 * Forwards each click of the dialog's close button to ApplyCreditsDialog.handleClose, which closes
 * and disposes the dialog without applying anything.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyCreditsCloseListener implements ActionListener {
    final ApplyCreditsDialog dialog;

    ApplyCreditsCloseListener(ApplyCreditsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.handleClose(evt);
    }
}
