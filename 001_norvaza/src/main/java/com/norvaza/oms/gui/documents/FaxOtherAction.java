/*
 * Faxes a fixed list of documents through the search panel's controller, for the client of the
 * panel's current document.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class FaxOtherAction implements ActionListener
{

    FaxOtherAction(DocumentSearchPanel documentsearchpanel, List list)
    {
        panel = documentsearchpanel;
        documents = list;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Does nothing unless privilege 56 passes; the ClientID pairs the current user's branch
        // id, cast to int, with the document's client id.
        if(OMSClient.checkPrivilege(56))
            panel.controller.faxDocuments(documents, new ClientID((int)panel.controller.getCurrentUser().getBranchId(), panel.document.getClientId().longValue()));
    }

    final List documents;
    final DocumentSearchPanel panel;
}
