/*
 * E-mail handler for one physician. With privilege 57 it records pendingAction 0 and the physician
 * as panel.emailRecipient. It then archives an editable, still-archivable document, or opens the
 * e-mail view for panel.documents and clientInfos[0].
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianListener implements ActionListener {

    final Physician physician;
    final MergedDocumentViewerPanel panel;

    PhysicianListener(MergedDocumentViewerPanel panel, Physician physician) {
        this.panel = panel;
        this.physician = physician;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            // Without privilege 57, nothing on the panel changes.
            panel.pendingAction = 0;
            panel.emailRecipient = physician;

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
