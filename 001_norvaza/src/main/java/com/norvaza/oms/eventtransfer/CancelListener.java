/*
 * Forwards the Cancel button's action to the owning dialog's onCancel, which closes that dialog
 * and its parent.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final BulkEventTransferDialog owner;

    CancelListener(BulkEventTransferDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
