package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: forwards to the panel, which reloads the receivables.
 */
class PanelActionListener9900 implements ActionListener {

    final ThirdPartyReceivablesPanel owner;

    PanelActionListener9900(ThirdPartyReceivablesPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refresh(e);
    }
}
