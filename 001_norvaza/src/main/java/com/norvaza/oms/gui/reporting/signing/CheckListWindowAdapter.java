/*
 * Routes the title-bar close of the check-list dialog to closeDialog, which empties the selection
 * and disposes the dialog.
 */
package com.norvaza.oms.gui.reporting.signing;

class CheckListWindowAdapter extends java.awt.event.WindowAdapter {
    final CheckListDialog dialog;


    CheckListWindowAdapter(CheckListDialog dialogIn) {
        this.dialog = dialogIn;
    }


    @Override
    public void windowClosing(java.awt.event.WindowEvent e) {
        dialog.closeDialog(e);
    }

}
