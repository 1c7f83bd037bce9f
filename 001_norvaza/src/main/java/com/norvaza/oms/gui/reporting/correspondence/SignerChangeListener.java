/*
 * Forwards action events from the signer combo box to the dialog's onSignerChanged, which
 * recomputes the choices and the Continue state.
 */
package com.norvaza.oms.gui.reporting.correspondence;

class SignerChangeListener implements java.awt.event.ActionListener {
    final CorrespondenceDetailsDialog2 dialog;


    SignerChangeListener(CorrespondenceDetailsDialog2 d) {
        this.dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onSignerChanged(evt);
    }
}
