package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * E-mails the panel's documents to a recipient the user picks (showDocumentsForEmail). No
 * recipient is stored on the panel.
 */
class EmailOtherListener implements ActionListener {

    final MergedDocumentViewerPanel panel;

    EmailOtherListener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // 1 marks this send. The panel is the only place archiveDocument(false) could learn it
            // from.
            panel.pendingAction = 1;
            // an editable document that can still be archived is archived first
            if (panel.editablePdf && panel.archiveButton.isEnabled()) {
                panel.archiveDocument(false);
            } else {
                panel.controller.showDocumentsForEmail(panel.documents, panel.clientInfos[0]);
            }
        }
    }
}
