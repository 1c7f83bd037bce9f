/*
 * Forwards Cancel button presses to the dialog's onCancel, which clears the template and body and
 * closes.
 */
package com.norvaza.oms.gui.reporting.correspondence;

class CancelListener implements java.awt.event.ActionListener {
    final CorrespondenceDetailsDialog2 dialog;


    CancelListener(CorrespondenceDetailsDialog2 d) {
        dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
