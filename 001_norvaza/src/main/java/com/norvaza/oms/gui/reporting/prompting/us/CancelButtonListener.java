/*
 * Routes each press of the cancel button to onCancel on the owning InsurersSelectionDialog, which
 * closes it without recording a choice.
 */
package com.norvaza.oms.gui.reporting.prompting.us;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final InsurersSelectionDialog dialog;

    CancelButtonListener(InsurersSelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
