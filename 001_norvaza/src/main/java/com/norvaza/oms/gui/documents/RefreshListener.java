package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the selected documents of the panel.
 * 
 */
class RefreshListener implements ActionListener {
    
    final ClientDocumentsPanel panel;
    
    RefreshListener(ClientDocumentsPanel client) {
        this.panel = client;
    }

    /**
     * Whatever the class name suggests, a click prints the panel's currently selected documents.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.printSelectedDocuments();
    }
}
