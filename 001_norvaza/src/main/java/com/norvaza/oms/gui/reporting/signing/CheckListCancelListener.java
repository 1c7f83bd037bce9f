/*
 * Forwards Cancel button presses to the check-list dialog's onCancel, which empties the selection
 * and closes.
 */
package com.norvaza.oms.gui.reporting.signing;

class CheckListCancelListener implements java.awt.event.ActionListener {
    final CheckListDialog dialog;


    CheckListCancelListener(CheckListDialog d) {
        dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
