/*
 * Filters a document table by free text: a row passes when the search field text appears, ignoring
 * case, in a string built from the document's title, description, patient name and adding user's
 * name.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;

import javax.swing.RowFilter;

class DocumentRowFilter extends RowFilter<DocumentTableModel, Integer>
{

    DocumentRowFilter(DeletedDocumentsPanel deleteddocumentspanel)
    {
        panel = deleteddocumentspanel;
    }

    public boolean include(javax.swing.RowFilter.Entry<? extends DocumentTableModel, ? extends Integer> entry)
    {
        boolean include = false;
        // The entry identifier is the model row index, looked up in the panel's table model; a
        // missing document excludes the row.
        GenericPatientDocument document = panel.tableModel.getDocument(((Integer)entry.getIdentifier()).intValue());
        if(document != null)
        {
            // The adding user is looked up under the first configured branch, keyed by the
            // document's added-by id.
            User user = DeletedDocumentsPanel.settings.getUser(new UserID(DeletedDocumentsPanel.settings.getBranches().get(0).getItemId(), document.getAddedByUserId()));
            StringBuilder sb = (new StringBuilder()).append(document.getTitle()).append(" ").append(document.getDescription()).append(" ").append(document.getPatientName()).append(" ");
            String addedBy = "";
            if(user != null)
                addedBy = (new StringBuilder()).append(user.getLastname()).append(", ").append(user.getFirstname()).toString();
            include = sb.append(addedBy).toString().toUpperCase().contains(panel.searchField.getText().toUpperCase());
        }
        return include;
    }

    final DeletedDocumentsPanel panel;
}
