/*
 * Passes OK button clicks to the dialog's onOkPressed, which stores the entered value and closes
 * the dialog.
 */
package com.norvaza.oms.gui.documents.merge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

    final ReportParametersDialog dialog;

    OkListener(ReportParametersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onOkPressed(evt);
    }
}
