/*
 * Action that faxes one client's documents to a physician once the user passes privilege check 56.
 * The list, client and physician are bound in the constructor, so every click sends the same
 * documents to the same physician.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class FaxPhysicianListener implements ActionListener {

    final MainWindowActions service;
    /**
     * This list reference is fixed when the listener is built; a click does not re-read the
     * selection.
     */
    final List items;
    final Client client;
    final Physician physician;
    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(56)) {
            // Casting to FaxRecipient selects the fax overload of sendDocuments; a physician that
            // did not implement FaxRecipient would throw ClassCastException.
            service.sendDocuments(items, (ClientID) client, (FaxRecipient) physician);
        }
    }

    FaxPhysicianListener(ClientDocumentsPanel clientdocumentspanel,
                                    MainWindowActions service, List items,
                                    Client client, Physician physician) {
        owner = clientdocumentspanel;
        this.service = service;
        this.items = items;
        this.client = client;
        this.physician = physician;
    }
}
