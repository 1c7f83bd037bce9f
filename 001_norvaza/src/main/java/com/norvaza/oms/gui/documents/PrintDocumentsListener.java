package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the selected documents through the service, reading the panel's selection as it is at click
 * time.
 */
class PrintDocumentsListener implements ActionListener {

    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        owner.printSelectedDocuments();
    }

    PrintDocumentsListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
