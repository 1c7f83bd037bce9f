/*
 * Fax handler for one manufacturer, parallel to the insurer and physician fax listeners. Privilege
 * 56 gates it, and a click sets pendingAction to 2 and panel.faxRecipient to the manufacturer.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxManufacturerListener implements ActionListener {

    final Manufacturer manufacturer;
    final MergedDocumentViewerPanel panel;

    FaxManufacturerListener(MergedDocumentViewerPanel panel, Manufacturer manufacturer) {
        this.panel = panel;
        this.manufacturer = manufacturer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (OMSClient.checkPrivilege(56)) {
            panel.pendingAction = 2;
            // Set before the branch, so whichever route runs finds this recipient on the panel. A
            // later click of any fax listener overwrites it.
            panel.faxRecipient = manufacturer;
            // an editable document that can still be archived is archived first
            if (panel.editablePdf && panel.archiveButton.isEnabled()) {
                panel.archiveDocument(false);
            } else {
                panel.controller.showDocumentsForFax(panel.documents, panel.clientInfos[0],
                        panel.faxRecipient);
            }
        }
    }
}
