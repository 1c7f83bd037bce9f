/*
 * E-mails the panel's selected documents for its client through emailClientDocuments, which is
 * given no recipient.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherEmailListener implements ActionListener {

    final ClientDocumentsPanel panel;

    OtherEmailListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // E-mailing uses the same privilege 57 as sending; without it nothing is e-mailed.
        if (OMSClient.checkPrivilege(57)) {
            // Unlike the send listeners, only the documents and the client are passed here.
            panel.documentController.emailClientDocuments(panel.getSelectedDocuments(), 
                    panel.client);
        }
    }
}
