/*
 * Forwards each Done button click to the signature dialog's onDone, which hands the pad image to
 * its callback, then closes.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DoneButtonListener implements ActionListener {
    final SignatureDialog dialog;

    DoneButtonListener(SignatureDialog dialog){
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent){
        dialog.onDone(actionEvent);
    }
}
