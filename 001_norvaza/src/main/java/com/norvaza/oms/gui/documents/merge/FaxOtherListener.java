/*
 * Fax handler for a recipient not fixed in advance. Under privilege 56 it sets pendingAction 3,
 * then either archives or calls faxDocumentsToOther with panel.documents and the first client
 * info.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxOtherListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    FaxOtherListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(56)) {
            // No recipient is stored on the panel; the value 3 alone marks this route.
            panel.pendingAction = 3;
            // an editable document that can still be archived is archived first
            if (panel.editablePdf && panel.archiveButton.isEnabled()) {
                panel.archiveDocument(false);
            } else {
                panel.controller.faxDocumentsToOther(panel.documents, panel.clientInfos[0]);
            }
        }
    }
}
