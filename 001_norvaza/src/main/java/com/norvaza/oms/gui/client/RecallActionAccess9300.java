package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Client details button: forwards to the panel, which opens the selected recall's client.
 */
class RecallActionAccess9300 implements ActionListener {

    final ClientRecallPanel owner;

    RecallActionAccess9300(ClientRecallPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onClientDetailsClicked(e);
    }
}
