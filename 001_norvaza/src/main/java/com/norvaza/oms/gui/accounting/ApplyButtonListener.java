/*
 * Forwards each click of the dialog's apply button to ApplyCreditsDialog.handleApply, passing the
 * click event through unchanged.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyButtonListener implements ActionListener {
    final ApplyCreditsDialog dialog;

    ApplyButtonListener(ApplyCreditsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.handleApply(evt);
    }
}
