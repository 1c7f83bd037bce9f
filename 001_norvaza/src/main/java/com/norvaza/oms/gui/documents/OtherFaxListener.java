package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Faxes the selected documents through faxDocumentsToOther, which, unlike ManufacturerFaxListener,
 * is given no recipient.
 */
class OtherFaxListener implements ActionListener {

    final ClientDocumentsPanel panel;

    OtherFaxListener(ClientDocumentsPanel panel) {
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
