/*
 * When a date is picked in the expiration month view, closes the popup, copies the formatted date
 * into the read-only field and revalidates the panel.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpirationDateChangeListener implements ActionListener {

    final FormsRequestEmailPanel dialog;

    ExpirationDateChangeListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        //only react once a date has been picked
        if (dialog.expirationPicker.getSelectedDate() != null) {
            // Events that carry no selected date are ignored, so the field text and validity stay
            // as they were.
            dialog.expirationPicker.getPopupMenu().setVisible(false);
            dialog.expirationField.setText(dialog.expirationPicker.getSelectedDateString());
            dialog.markEdited();
        }
    }
}
