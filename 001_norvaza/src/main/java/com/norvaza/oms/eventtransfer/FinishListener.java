/*
 * Forwards the Finish button's action to the owning dialog's onFinish, which asks for confirmation
 * and starts the transfer.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishListener implements ActionListener {

    final BulkEventTransferDialog owner;

    FinishListener(BulkEventTransferDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onFinish(event);
    }
}
