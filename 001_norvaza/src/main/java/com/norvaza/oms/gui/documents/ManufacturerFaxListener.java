/*
 * Click handler that sends the documents selected in a client documents panel to the document
 * controller's fax view, addressed to one manufacturer fixed at construction. A click does nothing
 * unless OMSClient.checkPrivilege(56) returns true.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class ManufacturerFaxListener implements ActionListener {

    final Manufacturer manufacturer;
    final ClientDocumentsPanel panel;

    ManufacturerFaxListener(ClientDocumentsPanel panel, Manufacturer manufacturer) {
        this.panel = panel;
        this.manufacturer = manufacturer;
    }

    /**
     * Faxes the selected documents to the manufacturer.
     *
     * @param event fired event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (OMSClient.checkPrivilege(56)) {
            List docsToFax = panel.getSelectedDocuments();
            // The cast requires the manufacturer to also be a FaxRecipient. The selection is read
            // at click time, not at construction.
            panel.documentController.showDocumentsForFax(docsToFax, panel.client,
                    (FaxRecipient) manufacturer);
        }
    }
}
