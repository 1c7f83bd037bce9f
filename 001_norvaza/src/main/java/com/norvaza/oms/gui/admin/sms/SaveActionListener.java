/*
 * Forwards a Save button click to the dialog's save(), which only acts when the form is currently
 * valid.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final SmsAdditionalDetailsDialog dialog;

    SaveActionListener(SmsAdditionalDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.dialog.save();
    }
}
