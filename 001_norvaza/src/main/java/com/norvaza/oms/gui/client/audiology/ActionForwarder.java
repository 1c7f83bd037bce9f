package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Audiometer combo: forwards to the dialog, which takes the chosen audiometer's calibration.
 */
class ActionForwarder implements ActionListener {

    final ClientAudiologyStatusDialog owner;

    ActionForwarder(ClientAudiologyStatusDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onAudiometerChanged(e);
    }
}
