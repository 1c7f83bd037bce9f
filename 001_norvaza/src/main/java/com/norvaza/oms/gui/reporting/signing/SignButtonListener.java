/*
 * Forwards each Sign button click to the multi-signature dialog's onSign, which opens a signature
 * dialog only when parameters are checked.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SignButtonListener implements ActionListener {
    final MultiSignatureDialog dialog;

    SignButtonListener(MultiSignatureDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onSign(actionEvent);
    }
}
