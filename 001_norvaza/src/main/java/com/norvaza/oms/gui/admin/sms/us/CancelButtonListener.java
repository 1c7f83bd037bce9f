/*
 * Forwards a Cancel button click to the dialog's cancel method, which marks the dialog cancelled
 * and closes it.
 */
package com.norvaza.oms.gui.admin.sms.us;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final AdditionalDetailsDialog dialog;

    CancelButtonListener(AdditionalDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
