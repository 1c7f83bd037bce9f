/*
 * Sends the documents panel's selected documents for its client to one alternate contact, chosen
 * when the listener is built.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContactSendListener implements ActionListener {

    final ClientDocumentsPanel panel;
    final AlternateContact contact;

    ContactSendListener(ClientDocumentsPanel clientDocumentsPanel, 
            AlternateContact alternateContact) {
        panel = clientDocumentsPanel;
        contact = alternateContact;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Nothing is sent unless checkPrivilege(57) returns true; the documents are read from the
        // panel at click time.
        if (OMSClient.checkPrivilege(57)) {
            panel.documentController.sendDocuments(panel.getSelectedDocuments(), 
                    panel.client, contact);
        }
    }
}
