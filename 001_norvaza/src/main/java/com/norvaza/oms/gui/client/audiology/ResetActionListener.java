package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: the panel reloads the client's audiology history.
 */
class ResetActionListener implements ActionListener {

    final ClientAudiologyPanel owner;

    ResetActionListener(ClientAudiologyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.requestHistory();
    }
}
