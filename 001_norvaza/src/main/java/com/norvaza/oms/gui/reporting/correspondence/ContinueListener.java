/*
 * Forwards Continue button presses to the dialog's onContinue, which closes the dialog and keeps
 * the current choices.
 */
package com.norvaza.oms.gui.reporting.correspondence;

class ContinueListener implements java.awt.event.ActionListener {
    final CorrespondenceDetailsDialog2 dialog;


    ContinueListener(CorrespondenceDetailsDialog2 d) {
        this.dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onContinue(evt);
    }
}
