package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads documents through the service, passing the panel's selectedDocument as it is at click
 * time.
 */
class DocumentsRefreshListener implements ActionListener {

    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        owner.printSelectedDocuments();
    }

    DocumentsRefreshListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
