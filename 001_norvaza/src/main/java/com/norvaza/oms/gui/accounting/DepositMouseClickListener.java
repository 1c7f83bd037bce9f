package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click to BankDepositDialog.showDatePopup. Press and release are
 * ignored.
 */
class DepositMouseClickListener extends MouseAdapter {

    final BankDepositDialog panel;

    DepositMouseClickListener(BankDepositDialog e) {
        panel = e;
    }

    public void mouseClicked(MouseEvent e)  {
        panel.showDatePopup(e);
    }
}
