/*
 * Action that emails one client's documents to an insurer once the user passes a privilege check.
 * The document list, client and insurer are all fixed when the listener is built, so a click
 * always sends that same set to that same insurer.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class EmailInsurerListener implements ActionListener {

    final MainWindowActions service;
    /**
     * The list reference is fixed at construction, and the panel's selection is not read again on
     * click.
     */
    final List items;
    final Client client;
    final Insurer insurer;
    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        // Every email and send listener in this package checks code 57, while the fax listeners
        // check 56; if the check fails nothing is sent.
        if (OMSClient.checkPrivilege(57)) {
            // These casts pick the sendDocuments overload that takes a client ID and an email
            // recipient; if the insurer did not implement EmailRecipient the cast would throw
            // ClassCastException.
            service.sendDocuments(items, (ClientID) client, (EmailRecipient) insurer);
        }
    }

    EmailInsurerListener(ClientDocumentsPanel clientdocumentspanel,
                                    MainWindowActions service, List items,
                                    Client client, Insurer insurer) {
        owner = clientdocumentspanel;
        this.service = service;
        this.items = items;
        this.client = client;
        this.insurer = insurer;
    }
}
