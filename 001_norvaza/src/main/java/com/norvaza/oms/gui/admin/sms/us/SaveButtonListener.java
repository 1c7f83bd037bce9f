/*
 * Forwards a Save button click to the dialog's save method, which acts only while the form is
 * valid.
 */
package com.norvaza.oms.gui.admin.sms.us;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    final AdditionalDetailsDialog dialog;

    SaveButtonListener(AdditionalDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save();
    }
}
