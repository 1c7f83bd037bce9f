/*
 * Sends the panel's selected documents with the panel's client passed as both the client and the
 * recipient.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSendListener implements ActionListener {

    final ClientDocumentsPanel panel;

    PanelSendListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Nothing is sent unless checkPrivilege(57) returns true.
        if (OMSClient.checkPrivilege(57)) {
            panel.documentController.sendDocuments(panel.getSelectedDocuments(), 
                    panel.client, panel.client);
        }
    }
}
