/*
 * Sends the OK button's action to handleOkAction, which closes the dialog while leaving the aid
 * list and the chosen values in place.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WarrantyOkListener implements ActionListener {
    final WarrantyDatesDialog dialog;

    WarrantyOkListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        WarrantyDatesDialog.handleOkAction(dialog, event);
    }
}
