/*
 * Action that passes a fixed list of documents and their client to the service's general email
 * routine once the user passes privilege check 57; no recipient is chosen here.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class EmailOtherListener implements ActionListener {

    final MainWindowActions service;
    /**
     * The list and client are bound when the listener is created, not when it fires.
     */
    final List items;
    final Client client;
    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // This calls emailDocuments rather than sendDocuments, and passes no recipient, unlike
            // the insurer, physician and manufacturer listeners.
            service.emailDocuments(items, client);
        }
    }

    EmailOtherListener(ClientDocumentsPanel clientdocumentspanel,
                                    MainWindowActions service, List items,
                                    Client client) {
        owner = clientdocumentspanel;
        this.service = service;
        this.items = items;
        this.client = client;
    }
}
