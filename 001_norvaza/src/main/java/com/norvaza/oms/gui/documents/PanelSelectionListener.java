/*
 * Keeps the documents panel's selectedDocument in step with the table selection and enables its
 * delete and e-mail/fax buttons to match.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelSelectionListener implements ListSelectionListener {

    final ClientDocumentsPanel panel;

    PanelSelectionListener(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

        ListSelectionModel listSelectionModel = (ListSelectionModel) evt.getSource();
        int minSelectionIndex = listSelectionModel.getMinSelectionIndex();
        // A minimum index of -1 means nothing is selected, so selectedDocument is cleared.
        if (minSelectionIndex != -1) {
            // The selection index is in view order; converting it through rowSorter gives the
            // model row, so sorting or filtering still picks the right document.
            int rowIndex = panel.rowSorter.convertRowIndexToModel(minSelectionIndex);
            panel.selectedDocument = panel.documentModel.getDocument(rowIndex);
        } else {
            panel.selectedDocument = null;
        } // if

        // Delete is enabled only for a selected, not-yet-deleted document, and only when
        // canRestoreDocuments accepts the current user.
        panel.deleteButton.setEnabled(
                panel.selectedDocument != null
                && panel.canRestoreDocuments(panel.documentController.getCurrentUser())
                && !panel.selectedDocument.isDeleted());
        // E-mail/fax needs only a selected document that is not deleted.
        panel.emailFaxButton.setEnabled(
                panel.selectedDocument != null && !panel.selectedDocument.isDeleted());
    } // valueChanged
}
