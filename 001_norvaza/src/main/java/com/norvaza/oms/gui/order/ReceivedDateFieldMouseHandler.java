package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the received-date chooser's menu when the received date field is clicked.
 */
class ReceivedDateFieldMouseHandler extends MouseAdapter {

    final ReceiveStockAidPanel owner;

    ReceivedDateFieldMouseHandler(ReceiveStockAidPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.showReceivedDateMenu(e);
    }
}
