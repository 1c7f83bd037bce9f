/*
 * E-mail handler for one manufacturer. Gated by privilege 57, it sets pendingAction 0 and
 * panel.emailRecipient to the manufacturer. It then either archives the document or opens the
 * e-mail view.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManufacturerListener implements ActionListener {

    final Manufacturer manufacturer;
    final MergedDocumentViewerPanel panel;

    ManufacturerListener(MergedDocumentViewerPanel panel, Manufacturer manufacturer) {
        this.panel = panel;
        this.manufacturer = manufacturer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            // Assigned before the branch so both the archive route and the e-mail view see this
            // manufacturer. A later click on another recipient replaces it.
            panel.emailRecipient = manufacturer;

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
