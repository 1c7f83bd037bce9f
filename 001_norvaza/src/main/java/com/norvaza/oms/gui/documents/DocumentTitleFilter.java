/*
 * Row filter that keeps rows whose column 1 holds a document whose title contains the owner
 * panel's filter text, ignoring case. It reads the filter field again on every call, so
 * re-filtering after each edit needs no other state.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.PatientDocument;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class DocumentTitleFilter extends RowFilter<DefaultTableModel, Object> {

    final ClientDocumentsPanel owner;

    public boolean include(RowFilter.Entry entry) {
        boolean inc = false;
        // Rows with a null entry or a null column 1 value are always excluded.
        if (entry != null && entry.getValue(1) != null) {
            // A value that is not a PatientDocument keeps this empty title, and an empty title
            // matches only when the filter text is empty.
            String title = "";
            if (entry.getValue(1) instanceof PatientDocument) {
                title = ((PatientDocument)entry.getValue(1)).getTitle();
            }
            inc = title.toUpperCase().contains(owner.filterField.getText().toUpperCase());
        }
        return inc;
    }

    DocumentTitleFilter(ClientDocumentsPanel clientdocumentspanel) {
        owner = clientdocumentspanel;
    }
}
