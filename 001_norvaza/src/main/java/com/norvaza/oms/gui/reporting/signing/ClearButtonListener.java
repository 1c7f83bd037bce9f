/*
 * Forwards each Clear button click to the signature dialog's onClear, which wipes the tablet when
 * a pad exists.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener {
    final SignatureDialog dialog;

    ClearButtonListener(SignatureDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onClear(actionEvent);
    }
}
