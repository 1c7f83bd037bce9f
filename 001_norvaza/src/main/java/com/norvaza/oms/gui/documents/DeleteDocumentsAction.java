/*
 * Deletes a fixed list of documents from the PatientDocuments folder through the search panel's
 * controller, with the panel's selfPanel as the callback.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.common.document.GenericDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeleteDocumentsAction implements ActionListener
{

    DeleteDocumentsAction(DocumentSearchPanel documentsearchpanel, List list)
    {
        panel = documentsearchpanel;
        documents = list;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        List docIds = new ArrayList();
        // The list was captured at construction, so later selection changes don't alter what is
        // deleted; the loop body sits in the update clause and adds each repository ID.
        for(Iterator iterator = documents.iterator(); iterator.hasNext(); docIds.add(((GenericDocument)iterator.next()).getRepositoryID()));
        panel.controller.deleteDocumentsFromFolder(docIds, GlobalConstants.ClinicDocumentFolder.PatientDocuments, false, panel.selfPanel);
    }

    final List documents;
    final DocumentSearchPanel panel;
}
