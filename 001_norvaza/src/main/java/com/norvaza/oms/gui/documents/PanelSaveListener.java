package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSaveListener implements ActionListener {

    final ClientDocumentsPanel panel;

    PanelSaveListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Saving uses the same privilege 57 as sending; without it nothing is saved.
        if (OMSClient.checkPrivilege(57)) {
            panel.documentController.emailClientDocuments(panel.getSelectedDocuments(), 
                    panel.client);
        }
    }
}
