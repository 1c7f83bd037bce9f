/*
 * E-mails the panel's selected documents for its client to the insurer fixed at construction,
 * provided checkPrivilege(57) passes.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class InsurerSendListener implements ActionListener {

    final ClientDocumentsPanel panel;
    final Insurer insurer;

    InsurerSendListener(ClientDocumentsPanel clientDocumentsPanel, 
            Insurer recipient) {
        panel = clientDocumentsPanel;
        insurer = recipient;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // Casting the insurer to EmailRecipient selects the e-mail overload of sendDocuments;
            // the raw List and ClientID casts fit that signature.
            panel.documentController.sendDocuments((List) panel.getSelectedDocuments(), 
                    (ClientID) panel.client, (EmailRecipient) insurer);
        }
    }
}
