package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: the panel reloads the client's audiology history.
 */
class RefreshHistoryListener implements ActionListener {

    final ClientAudiologyPanel owner;

    RefreshHistoryListener(ClientAudiologyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.requestHistory();
    }
}
