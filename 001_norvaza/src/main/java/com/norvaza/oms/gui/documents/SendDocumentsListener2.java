package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Faxes the selected documents through faxDocumentsToOther, which, unlike FaxDocumentsListener2,
 * is given no recipient.
 */
class SendDocumentsListener2 implements ActionListener {

    final ClientDocumentsPanel panel;

    SendDocumentsListener2(ClientDocumentsPanel panel) {
        this.panel = panel;
    }

    /**
     * Faxes the selected documents of the panel's client.
     *
     * @param event fired event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Requires privilege 56, the same id the other fax actions check.
        if (OMSClient.checkPrivilege(56)) {
            panel.documentController.faxDocumentsToOther(panel.getSelectedDocuments(),
                    panel.client);
        }
    }
}
