/*
 * Action listener that passes every show-forms-requests action, with its event, to the journal
 * filter panel's onShowFormsRequestsChanged.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListShowFormsRequestsListener implements ActionListener {

    final private ClientJournalFilterPanel list;

    ClientListShowFormsRequestsListener(final ClientJournalFilterPanel paramList) {
        list = paramList;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        list.onShowFormsRequestsChanged(e);
    }
}
