/*
 * Forwards each press of the OK button to onOk, which stores the ticked insurers and closes the
 * InsurersSelectionDialog.
 */
package com.norvaza.oms.gui.reporting.prompting.us;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    final InsurersSelectionDialog dialog;

    OkButtonListener(InsurersSelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onOk(e);
    }
}
