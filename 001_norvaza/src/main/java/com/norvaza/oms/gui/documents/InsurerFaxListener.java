/*
 * Faxes the panel's selected documents for its client to the insurer fixed at construction,
 * provided checkPrivilege(56) passes.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class InsurerFaxListener implements ActionListener {

    final ClientDocumentsPanel panel;
    final Insurer insurer;

    InsurerFaxListener(ClientDocumentsPanel clientDocumentsPanel,
            Insurer recipient) {
        panel = clientDocumentsPanel;
        insurer = recipient;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(56)) {
            // The casts choose which sendDocuments overload Java calls; casting the insurer to
            // FaxRecipient selects the fax overload rather than the e-mail one.
            panel.documentController.sendDocuments((List) panel.getSelectedDocuments(), 
                    (ClientID) panel.client, (FaxRecipient) insurer);
        }
    }
}
