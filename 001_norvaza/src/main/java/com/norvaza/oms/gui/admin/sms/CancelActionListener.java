/*
 * Forwards a Cancel button click to the dialog's cancel(), which marks the dialog cancelled and
 * closes it.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final SmsAdditionalDetailsDialog dialog;

    CancelActionListener(SmsAdditionalDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.dialog.cancel();
    }
}
