/*
 * Forwards action events from the body combo box to the dialog's onBodyChanged, which recomputes
 * the choices.
 */
package com.norvaza.oms.gui.reporting.correspondence;

class BodyChangeListener implements java.awt.event.ActionListener {
    final CorrespondenceDetailsDialog2 dialog;


    BodyChangeListener(CorrespondenceDetailsDialog2 d) {
        this.dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onBodyChanged(evt);
    }
}
