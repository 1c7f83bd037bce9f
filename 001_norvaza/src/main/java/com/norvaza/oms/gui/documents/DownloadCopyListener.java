/*
 * Action that asks the owning ClientDocumentsPanel to save a copy of whatever document that panel
 * has selected at the moment the action fires.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownloadCopyListener implements ActionListener {

    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        owner.saveDocumentCopy(owner.selectedDocument);
    }

    DownloadCopyListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
