/*
 * Forwards the Cancel button's action to onCancel, which empties the dialog's aid list and then
 * closes it.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WarrantyCancelListener implements ActionListener {
    final WarrantyDatesDialog dialog;

    WarrantyCancelListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
