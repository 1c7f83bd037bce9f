/*
 * Forwards OK button presses to the check-list dialog's onOk, which hands the work to the
 * subclass's confirm.
 */
package com.norvaza.oms.gui.reporting.signing;

class CheckListOkListener implements java.awt.event.ActionListener {
    final CheckListDialog dialog;


    CheckListOkListener(CheckListDialog d) {
        this.dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onOk(evt);
    }
}
