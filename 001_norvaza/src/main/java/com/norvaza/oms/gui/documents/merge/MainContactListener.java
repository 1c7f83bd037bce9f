/*
 * E-mails the viewer's documents to the panel's own first client info, under privilege 57, with
 * pendingAction 0.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainContactListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    MainContactListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            // The recipient is read from clientInfos[0] at click time, so it is the same object
            // passed as the client below. An empty clientInfos array throws here.
            panel.emailRecipient = panel.clientInfos[0];

            // an editable document that can still be archived is archived first
            if (panel.editablePdf && panel.archiveButton.isEnabled()) {
                panel.archiveDocument(false);
            } else {
                panel.controller.showDocumentsForEmailRecipient(panel.documents, panel.clientInfos[0],
                        panel.emailRecipient);
            }
        }
    }
}
