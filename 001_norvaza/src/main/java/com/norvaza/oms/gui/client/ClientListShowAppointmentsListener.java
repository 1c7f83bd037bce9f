/*
 * Action listener that passes every show-appointments action, with its event, to the journal
 * filter panel's onShowAppointmentsChanged.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListShowAppointmentsListener implements ActionListener {

    final private ClientJournalFilterPanel list;

    ClientListShowAppointmentsListener(final ClientJournalFilterPanel paramList) {
        list = paramList;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        list.onShowAppointmentsChanged(e);
    }
}
