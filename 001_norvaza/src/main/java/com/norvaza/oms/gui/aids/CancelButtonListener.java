/*
 * Forwards the Cancel button's action to AidOrderBrowserDialog.onCancel, which closes the dialog
 * without a lookup and re-enables its parent.
 */
package com.norvaza.oms.gui.aids;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final AidOrderBrowserDialog dialog;

    CancelButtonListener(AidOrderBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }

}
