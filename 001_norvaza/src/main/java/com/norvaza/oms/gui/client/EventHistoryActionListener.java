package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * View history menu item: forwards to the panel, which shows the selected appointment's details.
 */
class EventHistoryActionListener implements ActionListener {

    final ClientSummaryAppointmentsPanel owner;

    EventHistoryActionListener(ClientSummaryAppointmentsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.viewEventDetails(e);
    }
}
