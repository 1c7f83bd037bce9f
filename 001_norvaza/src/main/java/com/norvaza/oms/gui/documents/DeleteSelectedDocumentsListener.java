/*
 * Action that sends each click to the delete routine of the ClientDocumentsPanel it was built
 * with; it keeps no state besides that panel reference.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Always passes false to ClientDocumentsPanel.deleteSelectedDocuments, whatever the event.
 */
class DeleteSelectedDocumentsListener implements ActionListener {

    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        owner.deleteSelectedDocuments(false);
    }

    DeleteSelectedDocumentsListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
