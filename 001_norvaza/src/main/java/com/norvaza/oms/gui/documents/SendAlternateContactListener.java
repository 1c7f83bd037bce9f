/*
 * Action that sends one client's documents to an alternate contact once the user passes privilege
 * check 57. The documents, client and contact are captured in the constructor, so every click
 * repeats the same send.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class SendAlternateContactListener implements ActionListener {

    final MainWindowActions service;
    /**
     * The list reference is fixed at construction and is not refreshed from the panel's selection.
     */
    final List items;
    final Client client;
    final AlternateContact contact;
    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // There are no casts here, so the overload of sendDocuments is chosen from the
            // declared types Client and AlternateContact.
            service.sendDocuments(items, client, contact);
        }
    }

    SendAlternateContactListener(ClientDocumentsPanel clientdocumentspanel,
                                    MainWindowActions service, List items,
                                    Client client, AlternateContact contact) {
        owner = clientdocumentspanel;
        this.service = service;
        this.items = items;
        this.client = client;
        this.contact = contact;
    }
}
