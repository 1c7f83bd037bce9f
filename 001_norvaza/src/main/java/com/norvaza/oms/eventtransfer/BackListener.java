/*
 * Forwards the Back button's action to the owning dialog's onBack handler, which does not use the
 * event.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackListener implements ActionListener {

    final BulkEventTransferDialog owner;

    BackListener(BulkEventTransferDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBack();
    }
}
