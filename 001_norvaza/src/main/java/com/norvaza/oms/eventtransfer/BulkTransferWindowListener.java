/*
 * When the bulk transfer window is closed, closes its parent dialog first and then the dialog
 * itself, the same steps as Cancel.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BulkTransferWindowListener extends WindowAdapter {

    final BulkEventTransferDialog owner;

    BulkTransferWindowListener(BulkEventTransferDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // close the parent dialog
        owner.parentDialog.closeDialog();
        // close this dialog
        owner.closeDialog();
    }
}
