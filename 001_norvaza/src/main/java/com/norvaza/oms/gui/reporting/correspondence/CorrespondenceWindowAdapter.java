package com.norvaza.oms.gui.reporting.correspondence;

/**
 * Routes the title-bar close to closeDialog, which clears the choices like Cancel.
 */
class CorrespondenceWindowAdapter extends java.awt.event.WindowAdapter {
    final CorrespondenceDetailsDialog2 dialog;


    CorrespondenceWindowAdapter(CorrespondenceDetailsDialog2 dialogIn) {
        this.dialog = dialogIn;
    }


    @Override
    public void windowClosing(java.awt.event.WindowEvent e) {
        dialog.closeDialog(e);
    }

}
