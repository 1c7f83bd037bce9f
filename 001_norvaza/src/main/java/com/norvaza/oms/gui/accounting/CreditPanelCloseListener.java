package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close button: forwards to the panel, which closes without saving.
 */
class CreditPanelCloseListener implements ActionListener {

    final CreditPanel owner;

    CreditPanelCloseListener(CreditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onClose(e);
    }
}
