/*
 * Forwards each Done button click to the multi-signature dialog's onDone, which closes it through
 * the same onClose path as the window close.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiDoneButtonListener implements ActionListener {
    final MultiSignatureDialog dialog;

    MultiDoneButtonListener(MultiSignatureDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onDone(actionEvent);
    }
}
