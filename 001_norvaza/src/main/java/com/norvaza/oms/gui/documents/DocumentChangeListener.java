/*
 * Forwards text inserts and removals in a Swing document to the owning panel's filterDocuments, so
 * the document list is filtered again each time the text is edited.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// ================================================================================
// Class DocumentChangeListener

class DocumentChangeListener implements DocumentListener {

    final ClientDocumentsPanel panel;

    DocumentChangeListener(ClientDocumentsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void insertUpdate(DocumentEvent evt) {
        panel.filterDocuments(evt);
    }

    @Override
    public void removeUpdate(DocumentEvent evt) {
        panel.filterDocuments(evt);
    }

    /**
     * Attribute-only changes carry no text edit, so they trigger no filtering.
     */
    @Override
    public void changedUpdate(DocumentEvent evt) {
    }

}  // End of class DocumentChangeListener
