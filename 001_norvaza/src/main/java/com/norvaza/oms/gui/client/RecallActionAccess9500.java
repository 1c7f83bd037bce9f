package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: forwards to the panel, which reloads the recalls.
 */
class RecallActionAccess9500 implements ActionListener {

    final ClientRecallPanel owner;

    RecallActionAccess9500(ClientRecallPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRefreshClicked(e);
    }
}
