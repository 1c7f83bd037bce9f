/*
 * E-mails the panel's selected documents for its client to the physician fixed at construction,
 * provided checkPrivilege(57) passes.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class PhysicianSendListener implements ActionListener {

    final ClientDocumentsPanel panel;
    final Physician physician;

    PhysicianSendListener(ClientDocumentsPanel clientDocumentsPanel, 
            Physician recipient) {
        panel = clientDocumentsPanel;
        physician = recipient;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // Casting the physician to EmailRecipient selects the e-mail overload of sendDocuments
            // rather than the fax one.
            panel.documentController.sendDocuments((List) panel.getSelectedDocuments(), 
                    (ClientID) panel.client, (EmailRecipient) physician);
        }
    }
}
