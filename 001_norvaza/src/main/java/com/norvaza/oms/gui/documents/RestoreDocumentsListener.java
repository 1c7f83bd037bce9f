package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restores the selected documents of the panel.
 * 
 */
class RestoreDocumentsListener implements ActionListener {
    
    final ClientDocumentsPanel panel;
    
    RestoreDocumentsListener(ClientDocumentsPanel client) {
        this.panel = client;
    }

    /**
     * A click restores the panel's currently selected (deleted) documents through printSelectedDocuments.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.printSelectedDocuments();
    }
}
