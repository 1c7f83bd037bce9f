package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start recording menu item: forwards to the panel, which opens the session dialog for a linked journal entry.
 */
class HeidiHealthEntryActionListener implements ActionListener {

    final ClientSummaryAppointmentsPanel owner;

    HeidiHealthEntryActionListener(ClientSummaryAppointmentsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openEventJournalDialog(e);
    }
}
