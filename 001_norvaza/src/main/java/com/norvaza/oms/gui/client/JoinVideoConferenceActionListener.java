package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Join videoconference menu item: forwards to the panel, which opens the appointment's videoconference.
 */
class JoinVideoConferenceActionListener implements ActionListener {

    final ClientSummaryAppointmentsPanel owner;

    JoinVideoConferenceActionListener(ClientSummaryAppointmentsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.joinVideoConference(e);
    }
}
