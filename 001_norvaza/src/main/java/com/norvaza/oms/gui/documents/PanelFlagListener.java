package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the panel's selected documents, always passing false to moveSelectedDocuments.
 */
class PanelFlagListener implements ActionListener {

    final ClientDocumentsPanel panel;

    PanelFlagListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.moveSelectedDocuments(false);
    } // actionPerformed
}
