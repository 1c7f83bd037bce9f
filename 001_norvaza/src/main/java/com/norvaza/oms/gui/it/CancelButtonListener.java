/*
 * Forwards a cancel button click to the dialog's onCancel, which closes the dialog and hands focus
 * back to its parent.
 */
package com.norvaza.oms.gui.it;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final TrackingDocumentsDialog dialog;

    CancelButtonListener(TrackingDocumentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onCancel(actionEvent);
    }
}
