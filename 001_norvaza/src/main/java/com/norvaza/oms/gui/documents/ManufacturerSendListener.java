/*
 * E-mails the panel's selected documents for its client to the manufacturer fixed at construction,
 * provided checkPrivilege(57) passes.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class ManufacturerSendListener implements ActionListener {

    final ClientDocumentsPanel panel;
    final Manufacturer manufacturer;

    ManufacturerSendListener(ClientDocumentsPanel clientDocumentsPanel, 
            Manufacturer manufacturerItem) {
        panel = clientDocumentsPanel;
        manufacturer = manufacturerItem;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // Casting the manufacturer to EmailRecipient selects the e-mail overload of
            // sendDocuments; the documents are read from the panel when the click happens.
            panel.documentController.sendDocuments((List) panel.getSelectedDocuments(), 
                    (ClientID) panel.client, (EmailRecipient) manufacturer);
        }
    }
}
