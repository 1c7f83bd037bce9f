package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: forwards to the panel, which reloads the receivables.
 */
class PanelRefreshButtonListener implements ActionListener {

    final ThirdPartyReceivablesPanel owner;

    PanelRefreshButtonListener(ThirdPartyReceivablesPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refresh(e);
    }
}
