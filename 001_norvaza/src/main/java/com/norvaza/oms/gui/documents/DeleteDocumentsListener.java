package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the panel's selected documents, always passing false to deleteSelectedDocuments.
 */
class DeleteDocumentsListener implements ActionListener {

    final ClientDocumentsPanel panel;

    DeleteDocumentsListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.deleteSelectedDocuments(false);
    } // actionPerformed
}
