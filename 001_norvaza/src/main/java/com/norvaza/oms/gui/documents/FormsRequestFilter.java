/*
 * A table row filter that keeps only documents that are forms requests, looking each row's
 * document up in the table model.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericPatientDocument;

import javax.swing.RowFilter;

/**
 * Filter used to filter the display list and only show the forms requests.
 * 
 */
class FormsRequestFilter extends RowFilter<DocumentTableModel, Integer> {

    final ClientDocumentsPanel panel;
    
    FormsRequestFilter(ClientDocumentsPanel parent) {
        this.panel = parent;
    }

    @Override
    public boolean include(Entry<? extends DocumentTableModel, ? extends Integer> clientInfo) {
        DocumentTableModel model = clientInfo.getModel();
        // The entry identifier is used directly as the model row index.
        int id = clientInfo.getIdentifier();
        GenericPatientDocument doc = model.getDocument(id);
        return doc.isFormsRequestForm();
    }
}
